package f2;

import android.app.ActivityOptions;

/** API 34 activity options. */
public final class r_2 {
    /** Keeps the launching app's identity from the launched activity. */
    public static void k(ActivityOptions options) {
        options.setShareIdentityEnabled(false);
    }
}
