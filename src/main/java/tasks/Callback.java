package tasks;

import java.io.IOException;

import android.graphics.Bitmap;

/**
 * Base of the app's callbacks, tasks and requests; kind says which: 1 request (fetch gets and
 * parses a url), 3 bitmap callback (transform, then onBitmap), 4 background task (doInBackground
 * off the main thread, then onPostExecute on it), 5 result callback (onResult), 6 download
 * progress (onProgress, true stops the download).
 */
public class Callback {
    public final int kind;

    public Callback(int kind) {
        this.kind = kind;
    }

    /**
     * The default returns null; kind 1 subclasses override it.
     */
    public Object fetch(String url) throws IOException {
        return null;
    }

    public Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }

    public void onBitmap(Bitmap bitmap) {
    }

    public Object doInBackground() throws IOException {
        return null;
    }

    public void onPostExecute(Object result) {
    }

    public void onResult(Object result) {
    }

    /**
     * The default never stops a download.
     */
    public boolean onProgress(int progress, int max) {
        return false;
    }

    /**
     * A thrown exception skips onPostExecute, so it is never called with a failed result.
     */
    public void start() {
        new ExecutableTask() {
            // Written on the worker thread and read in onCompleted after the post.
            Object result;

            @Override
            public void execute() throws IOException {
                result = doInBackground();
            }

            @Override
            public void onCompleted() {
                onPostExecute(result);
            }
        }.start();
    }
}
