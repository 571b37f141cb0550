/*
 * Fetches a drawable directly from the context, styled by its theme; unknown ids throw.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Drawables by resource id. */
public final class Drawables {
    public static Drawable get(Context context, int id) {
        return context.getDrawable(id);
    }
}
