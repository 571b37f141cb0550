package io.flutter.plugins.urllauncher;

import android.app.ActivityOptions;

/** API 36 activity options, reached by name since the compile SDK is older. */
public final class ActivityOptionsApi36 {
    /** Lets touches outside the launched activity pass through to this one. */
    public static void setAllowPassThroughOnTouchOutside(ActivityOptions options, boolean allow) {
        try {
            ActivityOptions.class.getMethod("setAllowPassThroughOnTouchOutside", boolean.class)
                    .invoke(options, allow);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
