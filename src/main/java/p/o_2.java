package p;

import android.hardware.biometrics.BiometricManager;

/** BiometricManager calls of API 30. */
public final class o_2 {
    public static int a(BiometricManager manager, int authenticators) {
        return manager.canAuthenticate(authenticators);
    }
}
