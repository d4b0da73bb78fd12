package images;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import net.HttpClient;
import tasks.Callback;

/**
 * Fetches and decodes an image off the main thread, then hands it to a bitmap callback
 * (transform, then onBitmap) on the main thread; a missing or failed image arrives as null. tag
 * is the view's tag when the load started.
 */
public final class ImageLoader {
    public final Context context;
    public final ImageView view;
    public Object tag;

    public ImageLoader(Context context, ImageView view) {
        this.context = context;
        this.view = view;
    }

    public void load(final String url, final Callback callback) {
        // Taken at the start so LoadCallback can tell whether the view was reused meanwhile. A
        // newer load overwrites it.
        tag = view == null ? null : view.getTag();
        new Callback(4) {
            @Override
            public Object doInBackground() {
                try (InputStream in = new HttpClient().open(url, null).getInputStream()) {
                    // An undecodable image also yields null, and any failure returns null rather
                    // than throwing.
                    return BitmapFactory.decodeStream(in);
                } catch (IOException | RuntimeException e) {
                    return null;
                }
            }

            @Override
            public void onPostExecute(Object bitmap) {
                // transform receives null for a failed load, so it must accept null.
                callback.onBitmap(callback.transform((Bitmap) bitmap));
            }
        }.start();
    }
}
