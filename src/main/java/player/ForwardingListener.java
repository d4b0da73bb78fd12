/*
 * Sits between the mod and vgm players and the PositionReporter, which receives each event. If a
 * finish arrives while the controller is still in the playing state, the static progressTask runs
 * first.
 */
package player;

import android.media.session.PlaybackState;

import app.mediaplayer.PlayerListener;

/**
 * Forwards player events to the position reporter and starts the progress task when playback
 * finishes while playing.
 */
public final class ForwardingListener implements PlayerListener {
    public final PlayerController controller;
    public final PlayerListener delegate;

    public ForwardingListener(PlayerController controller, PositionReporter delegate) {
        this.controller = controller;
        this.delegate = delegate;
    }

    @Override
    public final void onPlaybackStarted() {
        delegate.onPlaybackStarted();
    }

    @Override
    public final void onPlaybackFinished() {
        // A finish that arrives after a pause or stop does not run the task. The state is checked
        // before the delegate resets its position and duration reports.
        if (controller.state == PlaybackState.STATE_PLAYING) {
            PlayerController.progressTask.execute();
        }
        delegate.onPlaybackFinished();
    }

    @Override
    public final void onProgress(int position, int duration) {
        delegate.onProgress(position, duration);
    }
}
