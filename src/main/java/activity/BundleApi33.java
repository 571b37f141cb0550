package activity;

import android.os.Bundle;

/** Typed bundle reads (API 33+). */
public final class BundleApi33 {
    /** The activity result under key, or null when absent or of another type. */
    public static ActivityResult getActivityResult(String key, Bundle bundle) {
        return bundle.getParcelable(key, ActivityResult.class);
    }
}
