/*
 * Picks the download progress bar that matches the first layout's wave mode. It then starts a
 * SongDownloadTask for the song, with a throttled progress callback bound to that bar.
 */
package player;

import android.widget.ProgressBar;

import model.Song;
import tasks.SimpleTask;
import app.home.FirstLayoutView;
import lorrevel.trax.android.R;

public final class DownloadSongTask extends SimpleTask {
    public final PlayerActivity.SongHolder holder;
    public final Song song;

    public DownloadSongTask(PlayerActivity.SongHolder holder, Song song) {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public final void execute() {
        PlayerActivity activity = holder.activity;
        Song s = song;
        FirstLayoutView firstLayoutView = activity.firstLayout;
        // waveMode 1 uses barDownloadProgress, and any other value uses the waves bar.
        int progressBarId = firstLayoutView.waveMode == 1 ?
                R.id.barDownloadProgress : R.id.barDownloadProgressWaves;
        ProgressBar progressBar = (ProgressBar) firstLayoutView.findView(progressBarId);
        DownloadProgressTask progressTask = new DownloadProgressTask(progressBar);
        // The same bar is handed to the download task, which hides it once the download completes.
        new SongDownloadTask(activity, s, progressTask, progressBar).start();
    }
}
