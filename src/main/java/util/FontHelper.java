package util;

import android.widget.TextView;

import app.util.Fonts;

/**
 * Sets an asset font on a text view.
 */
public final class FontHelper {
    public static void applyFont(TextView view, String assetPath) {
        // Loads the typeface through Fonts on each call, using the view's context.
        view.setTypeface(Fonts.load(view.getContext(), assetPath));
    }
}
