package p;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import java.lang.reflect.Method;

/** BiometricManager calls of API 29. */
public final class n_2 {
    public static BiometricManager b(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    public static int a(BiometricManager manager) {
        return manager.canAuthenticate();
    }

    /** The hidden canAuthenticate(CryptoObject), or null where there is none. */
    public static Method c() {
        try {
            return BiometricManager.class.getMethod("canAuthenticate", BiometricPrompt.CryptoObject.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
