/*
 * Shows download progress on a progress bar by posting updates to the dispatcher's handler. It
 * drops any update that comes less than 32 ms after the previous accepted one.
 */
package player;

import android.view.View;
import android.widget.ProgressBar;

import tasks.Callback;
import tasks.Dispatcher;
import threading.HandlerExecutor;

public final class DownloadProgressTask extends Callback {
    public final ProgressBar progressBar;
    public long lastUpdate;

    public DownloadProgressTask(ProgressBar progressBar) {
        super(6);
        this.progressBar = progressBar;
        lastUpdate = 0;
    }

    @Override
    public final boolean onProgress(final int progress, final int max) {
        // limit progress bar updates to one every 32 ms
        long t = System.currentTimeMillis();
        // lastUpdate starts at 0, so the first call always passes. A call at 1000 ms after one
        // accepted at 980 ms is skipped.
        if (t - lastUpdate < 32) {
            return false;
        }
        lastUpdate = t;
        Runnable update = new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                progressBar.setMax(max);
            }
        };
        ((HandlerExecutor) Dispatcher.instance.executor).handler.postDelayed(update, 0L);
        return false;
    }
}
