package images;

import android.graphics.Bitmap;

import app.internal.Checks;
import tasks.Callback;

/**
 * Shows a loaded image on the loader's view, unless the view was since reused for another item.
 */
public final class LoadCallback extends Callback {
    public final ImageLoader loader;

    public LoadCallback(ImageLoader loader) {
        super(3);
        this.loader = loader;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // The loader must have a view. areEqual treats two null tags as equal, so untagged views
        // still get their image.
        if (Checks.areEqual(loader.view.getTag(), loader.tag)) {
            loader.view.setImageBitmap(bitmap);
        }
    }
}
