package app.ellatix;

import android.support.v4.media.session.MediaControllerCompat;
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
        MediaControllerCompat.e_2 controls = MediaControllerCompat.getMediaController(playerActivity).b();
        int state = playerActivity.playerState;
        // Only states 2 and 3 act; in any other state the click does nothing.
        if (state == 2) {
            controls.a.play();
        } else if (state == 3) {
            controls.a.pause();
        }
    }
}
