package p;

import android.app.KeyguardManager;
import android.content.Context;

/** The keyguard: its manager (a) and whether a secure lock screen is set (b). */
public final class d0_2 {
    public static KeyguardManager a(Context context) {
        return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static boolean b(KeyguardManager manager) {
        return manager.isDeviceSecure();
    }
}
