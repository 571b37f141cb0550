package l;

import android.graphics.Typeface;

/** Told when a font failed to load (a) or has loaded (b, on the main looper). */
public interface n0_2 {
    void a();

    void b(Typeface typeface);
}
