package io.flutter.plugins.urllauncher;

import android.app.ActivityOptions;

/** API 34 activity options. */
public final class ActivityOptionsApi34 {
    /** Keeps the launching app's identity from the launched activity. */
    public static void disableShareIdentity(ActivityOptions options) {
        options.setShareIdentityEnabled(false);
    }
}
