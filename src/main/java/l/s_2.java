package l;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** The shared drawable manager (a()); its resource lookup a is the manager itself. */
public final class s_2 {
    private static final s_2 b = new s_2();

    public final s_2 a = this;

    public static s_2 a() {
        return b;
    }

    /** The drawable of id; null for an id that is no drawable when failIfNotKnown is set. */
    public Drawable e(Context context, int id, boolean failIfNotKnown) {
        try {
            return context.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            if (failIfNotKnown) {
                return null;
            }
            throw e;
        }
    }
}
