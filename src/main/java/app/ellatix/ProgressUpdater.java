/*
 * Runnable that writes one snapshot of playback position and duration into the song panel's
 * progress bar and its elapsed and remaining labels, working in whole seconds.
 */
package app.ellatix;

import android.widget.ProgressBar;
import android.widget.TextView;

import util.Utils;

import lorrevel.trax.android.R;

public final class ProgressUpdater implements Runnable {
    private final SongPanel songPanel;
    private final int durationMs;
    private final int positionMs;

    public ProgressUpdater(SongPanel songPanel, int positionMs, int durationMs) {
        this.songPanel = songPanel;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        ProgressBar seek = (ProgressBar) this.songPanel.findView(R.id.barSongProgress);
        // Integer division truncates: 61999 ms of position and 185400 ms of duration become 61 and
        // 185 seconds, which leaves 124 remaining.
        int seconds = this.positionMs / 1000;
        int totalSeconds = this.durationMs / 1000;
        int remaining = totalSeconds - seconds;
        // Clamped so that a position reported past the duration shows zero remaining rather than a
        // negative time.
        if (remaining < 0) {
            remaining = 0;
        }
        // Max is set before progress because a ProgressBar clamps progress to its max; in the
        // reverse order, a new position could be cut down to the previous max.
        seek.setMax(totalSeconds);
        seek.setProgress(seconds);
        String formattedElapsed = Utils.formatTime(seconds);
        String formattedRemaining = Utils.formatTime(remaining);
        TextView elapsedView = (TextView) this.songPanel.findView(R.id.txtElapsedTime);
        TextView remainingView = (TextView) this.songPanel.findView(R.id.txtRemainingTime);
        elapsedView.setText(formattedElapsed);
        remainingView.setText(formattedRemaining);
    }
}
