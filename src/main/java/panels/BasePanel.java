/*
 * Runs one download while showing it in a panel. download resets the cancel flag, shows the panel
 * and starts HttpClient.download as a background task. Progress is posted to the views on the main
 * thread. Cancel sets the flag, and the progress callback returns it, so the transfer stops and
 * its file is deleted. onDone runs only when the download was not cancelled.
 */
package panels;

import java.io.File;
import java.io.IOException;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseController;
import net.HttpClient;
import player.PlayerActivity;
import tasks.Callback;
import tasks.Dispatcher;
import tasks.ExecutableTask;
import util.Action;

/**
 * A panel that shows a download: what it is, a progress bar, the percentage and a Cancel button
 * that stops it and hides the panel.
 */
public abstract class BasePanel<T extends PlayerActivity> extends BaseController<T> {
    public View cancelButton;
    public ProgressBar progressBar;
    public TextView infoText;
    public TextView valueText;
    /**
     * Written by the Cancel button and read on the download thread through onProgress and again in
     * onCompleted.
     */
    public boolean cancelled;

    public BasePanel(T activity) {
        super(activity);
    }

    public void download(String info, final String url, final File file, final Action onDone) {
        cancelled = false;
        infoText.setText(info);
        valueText.setText("");
        getView().setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                getView().setVisibility(View.GONE);
            }
        });
        final Callback progress = new Callback(6) {
            @Override
            public boolean onProgress(final int done, final int max) {
                Dispatcher.instance.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setMax(max);
                        progressBar.setProgress(done);
                        // Long math keeps 100 * done from overflowing an int: max 2,000,000 and
                        // done 500,000 show 25 %. With an unknown length (max -1), 5000 bytes show
                        // 4 KB.
                        valueText.setText(max > 0 ? (int) (100L * done / max) + " %" : done / 1024 + " KB");
                    }
                });
                return cancelled;
            }
        };
        new ExecutableTask() {
            @Override
            public void execute() throws IOException {
                HttpClient.download(url, null, file, progress);
            }

            @Override
            public void onCompleted() {
                // Covers a Cancel pressed after the last progress report, when the transfer itself
                // still finished.
                if (!cancelled) {
                    getView().setVisibility(View.GONE);
                    onDone.execute();
                }
            }
        }.start();
    }
}
