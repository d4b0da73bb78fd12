package images;

import android.graphics.Bitmap;

import androidx.activity.b_2;
import app.internal.Checks;

/**
 * Shows a loaded image on the loader's view, unless the view was since reused for another item.
 */
public final class LoadCallback extends b_2 {
    public final ImageLoader loader;

    public LoadCallback(ImageLoader loader) {
        super(3);
        this.loader = loader;
    }

    @Override
    public void p(Bitmap bitmap) {
        if (Checks.areEqual(loader.view.getTag(), loader.tag)) {
            loader.view.setImageBitmap(bitmap);
        }
    }
}
