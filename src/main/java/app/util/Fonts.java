/*
 * Caches typefaces by asset path in a static map, so each font file is read once per process. The
 * method is synchronized, so concurrent callers share one instance.
 */
package app.util;

import java.util.HashMap;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads typefaces from the assets once and keeps them.
 */
public final class Fonts {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static synchronized Typeface load(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
