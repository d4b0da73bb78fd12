package app.ellatix;

import android.media.session.MediaController;
import android.view.View;

import player.PlayerActivity;

/**
 * Toggles playback through the media controller based on the activity's player state.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    private final PlayerActivity activity;

    public PlayPauseClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        PlayerActivity playerActivity = this.activity;
        MediaController.TransportControls controls = playerActivity.getMediaController().getTransportControls();
        int state = playerActivity.playerState;
        // Only states 2 and 3 act; in any other state the click does nothing.
        if (state == 2) {
            controls.play();
        } else if (state == 3) {
            controls.pause();
        }
    }
}
