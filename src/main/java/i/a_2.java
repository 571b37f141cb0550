package i;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Drawables by resource id. */
public final class a_2 {
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
