package androidx.activity;

import java.io.IOException;

import android.graphics.Bitmap;

import tasks.ExecutableTask;

/**
 * Base of the app's callbacks, tasks and requests; kind says which: 1 request (i fetches and
 * parses a url), 3 bitmap callback (k transforms, p receives), 4 background task (l off the main
 * thread, then q on it), 5 result callback (o), 6 download progress (n, true stops the download).
 */
public class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    public Object i(String url) throws IOException {
        return null;
    }

    public Bitmap k(Bitmap bitmap) {
        return bitmap;
    }

    public void p(Bitmap bitmap) {
    }

    public Object l() throws IOException {
        return null;
    }

    public void q(Object result) {
    }

    public void o(Object result) {
    }

    public boolean n(int progress, int max) {
        return false;
    }

    public void start() {
        new ExecutableTask() {
            Object result;

            @Override
            public void execute() throws IOException {
                result = l();
            }

            @Override
            public void onCompleted() {
                q(result);
            }
        }.start();
    }
}
