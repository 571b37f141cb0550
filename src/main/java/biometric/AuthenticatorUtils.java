package biometric;

import android.os.Build;

/** Authenticator bits: strong biometric 0xf, weak biometric 0xff, device credential 0x8000. */
public final class AuthenticatorUtils {
    /** Whether the combination can be asked for on this API level; 0 (none) can. */
    public static boolean isSupportedCombination(int authenticators) {
        int sdk = Build.VERSION.SDK_INT;
        switch (authenticators) {
            case 0:
            case 0xf:
            case 0xff:
            case 0x80ff:
                return true;
            case 0x8000:
                // Before API 30 a biometric may stand in for the device credential.
                return sdk >= 30;
            case 0x800f:
                // On API 28 and 29 a weak biometric may stand in for the device credential.
                return sdk < 28 || sdk > 29;
            default:
                return false;
        }
    }

    /** Whether the device credential is allowed. */
    public static boolean isDeviceCredentialAllowed(int authenticators) {
        return (authenticators & 0x8000) != 0;
    }
}
