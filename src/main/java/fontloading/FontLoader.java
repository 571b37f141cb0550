package fontloading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import common.NotifyTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Font loading: LOADER loads font files and CACHE caches typefaces by key; one instance serves both. */
public final class FontLoader {
    public static final FontLoader LOADER = new FontLoader();

    public static final FontLoader CACHE = LOADER;

    private final LruCache<String, Typeface> typefaces = new LruCache<>(16);

    public Typeface get(String key) {
        return typefaces.get(key);
    }

    public void put(String key, Typeface typeface) {
        typefaces.put(key, typeface);
    }

    /** The cache key of a font resource in a style. */
    public static String cacheKey(Resources res, int id, String path, int cookie, int style) {
        return res.getResourcePackageName(id) + "-" + path + "-" + cookie + "-" + id + "-" + style;
    }

    /** The font file of resource id in the given style, or null when it cannot be loaded. */
    public Typeface loadFont(Context context, Resources res, int id, String path, int style) {
        File file = null;
        try {
            file = File.createTempFile("font", null, context.getCacheDir());
            try (InputStream in = res.openRawResource(id); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return Typeface.create(Typeface.createFromFile(file), style);
        } catch (Exception e) {
            return null;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /** Loads the family's font nearest to style, caches it and tells cb. */
    public static Typeface loadFamily(Context context, FontFamily family, Resources res, int id, String path,
            int cookie, int style, FontCallback cb) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        int italic = (style & Typeface.ITALIC) != 0 ? 1 : 0;
        int[] best = null;
        int bestScore = Integer.MAX_VALUE;
        for (int[] font : family.fonts) {
            int score = Math.abs(font[1] - weight) * 2 + (font[2] == italic ? 0 : 1);
            if (score < bestScore) {
                bestScore = score;
                best = font;
            }
        }
        Typeface typeface = best == null ? null : LOADER.loadFont(context, res, best[0], path, style);
        if (typeface == null) {
            cb.onFailed();
            return null;
        }
        CACHE.put(cacheKey(res, id, path, cookie, style), typeface);
        new Handler(Looper.getMainLooper()).post(new NotifyTask(19, cb, typeface));
        return typeface;
    }
}
