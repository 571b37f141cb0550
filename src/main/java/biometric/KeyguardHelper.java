package biometric;

import android.app.KeyguardManager;
import android.content.Context;

/** The keyguard: its manager and whether a secure lock screen is set. */
public final class KeyguardHelper {
    public static KeyguardManager getKeyguardManager(Context context) {
        return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static boolean isDeviceSecure(KeyguardManager manager) {
        return manager.isDeviceSecure();
    }
}
