package common;

import android.content.Context;

import futures.DirectExecutor;

import java.util.concurrent.Executor;

import keys.KeySnapshot;

/** The executors of cancellation listeners and observables, and checks of a secure store's existing data. */
public final class ExecutorsAndStoreChecks {
    /** The executor that cancellation listeners run on. */
    public static DirectExecutor directExecutor() {
        return new DirectExecutor();
    }

    /** The executor that an observable's start and stop tasks run on. */
    public static Executor mainThreadExecutor() {
        return new android.os.Handler(android.os.Looper.getMainLooper())::post;
    }

    /** Non-null when the store namespace already holds data. */
    public static Object anyStoredValue(Context context, String namespace, String name) {
        for (java.util.Map.Entry<String, ?> entry : context.getSharedPreferences(namespace, Context.MODE_PRIVATE).getAll().entrySet()) {
            if (entry.getKey().startsWith(name + "_")) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** Whether the given raw AES key decrypts the store's existing data. */
    public static boolean keyOpensStoredData(Context context, String namespace, String name, byte[] key) {
        try {
            new KeySnapshot(new javax.crypto.spec.SecretKeySpec(key, "AES"), javax.crypto.Cipher.getInstance("AES/GCM/NoPadding"))
                    .decrypt(android.util.Base64.decode((String) anyStoredValue(context, namespace, name), android.util.Base64.DEFAULT));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
