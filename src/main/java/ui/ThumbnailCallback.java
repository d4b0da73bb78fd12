package ui;

import android.graphics.Bitmap;

import androidx.activity.b_2;
import app.home.ThumbnailView;

/**
 * Shows a playlist's loaded image on its page.
 */
public final class ThumbnailCallback extends b_2 {
    public final ThumbnailView view;

    public ThumbnailCallback(ThumbnailView view) {
        super(3);
        this.view = view;
    }

    @Override
    public void p(Bitmap bitmap) {
        view.image.setImageBitmap(bitmap);
    }
}
