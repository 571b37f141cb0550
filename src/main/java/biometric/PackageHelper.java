package biometric;

import android.content.pm.PackageManager;

/** Whether the device has a fingerprint sensor. */
public final class PackageHelper {
    public static boolean hasFingerprint(PackageManager manager) {
        return manager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }
}
