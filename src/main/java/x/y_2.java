package x;

import android.content.Context;

import java.util.concurrent.Executor;

public final class y_2 {
    /** The executor that cancellation listeners run on. */
    public static r0.a_2 p() {
        throw new UnsupportedOperationException(); // AndroidX-B fills
    }

    /** The executor that an observable's start and stop tasks run on. */
    public static Executor C() {
        throw new UnsupportedOperationException(); // AndroidX-B fills
    }

    /** Non-null when the store namespace already holds data. */
    public static Object E(Context context, String namespace, String name) {
        throw new UnsupportedOperationException(); // secure storage fills
    }

    /** Whether the given raw AES key decrypts the store's existing data. */
    public static boolean B(Context context, String namespace, String name, byte[] key) {
        throw new UnsupportedOperationException(); // secure storage fills
    }
}
