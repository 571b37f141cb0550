package p;

import android.content.pm.PackageManager;

/** Whether the device has a fingerprint sensor. */
public final class e0_2 {
    public static boolean a(PackageManager manager) {
        return manager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }
}
