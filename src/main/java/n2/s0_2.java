package n2;

import android.content.Context;

import app.camera.dispatch.ProcessorDispatcher;

/** Makes the keystore key wrapper for a store's options; k() refuses an argument. */
public final class s0_2 {
    public static void k(String message) {
        throw new IllegalArgumentException(message);
    }

    public keys.KeyWrapper b(Context context, securestore.StoreOptions options) throws Exception {
        return new ProcessorDispatcher(context, options);
    }
}
