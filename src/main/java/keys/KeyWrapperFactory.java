package keys;

import android.content.Context;

import app.camera.dispatch.ProcessorDispatcher;

import securestore.StoreOptions;

/** Makes the keystore key wrapper for a store's options; throwIllegalArgument refuses an argument. */
public final class KeyWrapperFactory {
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public KeyWrapper create(Context context, StoreOptions options) throws Exception {
        return new ProcessorDispatcher(context, options);
    }
}
