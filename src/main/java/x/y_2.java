package x;

import android.content.Context;

import java.util.concurrent.Executor;

public final class y_2 {
    /** The executor that cancellation listeners run on. */
    public static r0.a_2 p() {
        return new r0.a_2();
    }

    /** The executor that an observable's start and stop tasks run on. */
    public static Executor C() {
        return new android.os.Handler(android.os.Looper.getMainLooper())::post;
    }

    /** Non-null when the store namespace already holds data. */
    public static Object E(Context context, String namespace, String name) {
        for (java.util.Map.Entry<String, ?> entry : context.getSharedPreferences(namespace, 0).getAll().entrySet()) {
            if (entry.getKey().startsWith(name + "_")) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** Whether the given raw AES key decrypts the store's existing data. */
    public static boolean B(Context context, String namespace, String name, byte[] key) {
        try {
            new keys.KeySnapshot(new javax.crypto.spec.SecretKeySpec(key, "AES"), javax.crypto.Cipher.getInstance("AES/GCM/NoPadding"))
                    .a(android.util.Base64.decode((String) E(context, namespace, name), 0));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
