package drawables;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** The shared drawable manager (get()); its resource manager is the manager itself. */
public final class DrawableManager {
    private static final DrawableManager INSTANCE = new DrawableManager();

    public final DrawableManager resourceManager = this;

    public static DrawableManager get() {
        return INSTANCE;
    }

    /** The drawable of id; null for an id that is no drawable when failIfNotKnown is set. */
    public Drawable getDrawable(Context context, int id, boolean failIfNotKnown) {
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
