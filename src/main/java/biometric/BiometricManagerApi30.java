/*
 * Calls the API 30 canAuthenticate overload that takes an authenticator bit mask.
 */
package biometric;

import android.hardware.biometrics.BiometricManager;

/** BiometricManager calls of API 30. */
public final class BiometricManagerApi30 {
    public static int canAuthenticate(BiometricManager manager, int authenticators) {
        return manager.canAuthenticate(authenticators);
    }
}
