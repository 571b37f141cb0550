package p;

import android.content.Context;

/** What the biometric manager reads the device through: its context (a_3). */
public final class p_2 {
    public final Context a_3;

    public p_2(Context context) {
        a_3 = context;
    }
}
