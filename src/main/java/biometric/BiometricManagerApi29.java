/*
 * Wraps the API 29 BiometricManager calls: fetching the manager service, the no-argument
 * canAuthenticate, and a reflective lookup of the canAuthenticate overload that takes a
 * CryptoObject.
 */
package biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import java.lang.reflect.Method;

/** BiometricManager calls of API 29. */
public final class BiometricManagerApi29 {
    public static BiometricManager create(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    public static int canAuthenticate(BiometricManager manager) {
        return manager.canAuthenticate();
    }

    /** The hidden canAuthenticate(CryptoObject), or null where there is none. */
    public static Method getCanAuthenticateWithCrypto() {
        try {
            return BiometricManager.class.getMethod("canAuthenticate", BiometricPrompt.CryptoObject.class);
        } catch (NoSuchMethodException e) {
            // A missing overload is reported as null rather than an exception, so callers must
            // check for it.
            return null;
        }
    }
}
