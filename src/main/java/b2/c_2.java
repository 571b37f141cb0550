package b2;

import android.os.Bundle;

/** Typed bundle reads (API 33+). */
public final class c_2 {
    /** The activity result under key, or null when absent or of another type. */
    public static d.a_2 b(String key, Bundle bundle) {
        return bundle.getParcelable(key, d.a_2.class);
    }
}
