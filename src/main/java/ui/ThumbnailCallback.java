/*
 * Puts each loaded bitmap into the thumbnail view's image.
 */
package ui;

import android.graphics.Bitmap;

import app.home.ThumbnailView;
import tasks.Callback;

/**
 * Shows a playlist's loaded image on its page.
 */
public final class ThumbnailCallback extends Callback {
    public final ThumbnailView view;

    public ThumbnailCallback(ThumbnailView view) {
        // Kind 3 is the bitmap-callback kind, which gets transform and then onBitmap.
        super(3);
        this.view = view;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        view.image.setImageBitmap(bitmap);
    }
}
