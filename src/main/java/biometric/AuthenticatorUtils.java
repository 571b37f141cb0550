package biometric;

import static android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static android.hardware.biometrics.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.os.Build;

/** Authenticator bits: strong biometric, weak biometric and device credential. */
public final class AuthenticatorUtils {
    /** Whether the combination can be asked for on this API level; 0 (none) can. */
    public static boolean isSupportedCombination(int authenticators) {
        int sdk = Build.VERSION.SDK_INT;
        switch (authenticators) {
            case 0:
            case BIOMETRIC_STRONG:
            case BIOMETRIC_WEAK:
            case BIOMETRIC_WEAK | DEVICE_CREDENTIAL:
                return true;
            case DEVICE_CREDENTIAL:
                // Before API 30 a biometric may stand in for the device credential.
                return sdk >= 30;
            case BIOMETRIC_STRONG | DEVICE_CREDENTIAL:
                // On API 28 and 29 a weak biometric may stand in for the device credential.
                return sdk < 28 || sdk > 29;
            default:
                return false;
        }
    }

    /** Whether the device credential is allowed. */
    public static boolean isDeviceCredentialAllowed(int authenticators) {
        return (authenticators & DEVICE_CREDENTIAL) != 0;
    }
}
