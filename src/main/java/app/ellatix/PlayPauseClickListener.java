/*
 * Toggles playback from the panel's play/pause button. It reads the activity's cached playerState
 * and sends the opposite command through the media session's transport controls.
 */
package app.ellatix;

import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.View;

import player.PlayerActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
    private final PlayerActivity activity;

    public PlayPauseClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        PlayerActivity playerActivity = this.activity;
        MediaController.TransportControls controls = playerActivity.getMediaController().getTransportControls();
        // The choice uses the field held by the activity rather than asking the controller, so it
        // is only as current as that field's last update.
        int state = playerActivity.playerState;
        // Only paused and playing act; in any other state the click does nothing.
        if (state == PlaybackState.STATE_PAUSED) {
            controls.play();
        } else if (state == PlaybackState.STATE_PLAYING) {
            controls.pause();
        }
    }
}
