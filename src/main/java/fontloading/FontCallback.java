package fontloading;

import android.graphics.Typeface;

/** Told when a font failed to load or has loaded (on the main looper). */
public interface FontCallback {
    void onFailed();

    void onLoaded(Typeface typeface);
}
