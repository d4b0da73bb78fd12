/*
 * Turns player progress into UI and media-session updates. While the first layout is ready and
 * visible, onProgress refreshes it at most once a second. It also sends the duration once per
 * track, and the position at most once a second, as custom actions. onPlaybackFinished sends
 * position 0 and duration -1, and re-arms the duration report for the next track.
 */
package player;

import android.media.session.MediaController;
import android.os.Bundle;

import app.mediaplayer.PlayerListener;
import tasks.Dispatcher;
import threading.HandlerExecutor;
import app.ellatix.ProgressUpdater;
import app.home.FirstLayoutView;

public final class PositionReporter implements PlayerListener {
    public final PlayerActivity activity;
    /**
     * True until the duration has been sent for the current track.
     */
    public boolean pendingDuration;
    /**
     * A value of 0 makes the next progress call report at once.
     */
    public long lastReportTime;

    public PositionReporter(PlayerActivity activity) {
        this.activity = activity;
        pendingDuration = true;
        lastReportTime = 0;
    }

    @Override
    public final void onPlaybackStarted() {

    }

    @Override
    public final void onPlaybackFinished() {
        pendingDuration = true;
        Bundle positionExtras = new Bundle();
        positionExtras.putLong("position", 0L);
        MediaController.TransportControls positionControls = activity.getMediaController().getTransportControls();
        positionControls.sendCustomAction("action_position", positionExtras);
        Bundle durationExtras = new Bundle();
        durationExtras.putLong("duration", -1L);
        MediaController.TransportControls durationControls = activity.getMediaController().getTransportControls();
        durationControls.sendCustomAction("action_duration", durationExtras);

        // Reset so that the first progress call of the next track reports its position at once.
        lastReportTime = 0;
    }

    @Override
    public final void onProgress(int position, int duration) {
        FirstLayoutView firstLayout = activity.firstLayout;
        // lastUpdate lives on the layout itself, separate from this class's own report timer.
        if (firstLayout.isReady() && firstLayout.activity.visible) {
            long t = System.currentTimeMillis();
            if (t - firstLayout.lastUpdate >= 1000) {
                firstLayout.lastUpdate = t;
                // Posting through the handler moves the view update onto the handler's thread.
                ProgressUpdater updater = new ProgressUpdater(firstLayout, position, duration);
                ((HandlerExecutor) Dispatcher.instance.executor).handler.postDelayed(updater, 0L);
            }
        }

        // Duration is sent once per track, on the first progress call of the first track or after
        // playback finished.
        if (pendingDuration) {
            Bundle durationExtras = new Bundle();
            durationExtras.putLong("duration", duration);
            MediaController.TransportControls durationControls = activity.getMediaController().getTransportControls();
            durationControls.sendCustomAction("action_duration", durationExtras);
            // Cleared after sending, so later calls in the same track skip this block until
            // onPlaybackFinished sets it again.
            pendingDuration = false;
        }

        // report the position at most once per second
        long t = System.currentTimeMillis();
        // For example, after a report at 5000 ms, calls at 5400 and 5999 ms return here and the
        // call at 6000 ms reports.
        if (t - lastReportTime < 1000) {
            return;
        }
        lastReportTime = t;
        Bundle positionExtras = new Bundle();
        positionExtras.putLong("position", position);
        MediaController.TransportControls positionControls = activity.getMediaController().getTransportControls();
        positionControls.sendCustomAction("action_position", positionExtras);
    }

}
