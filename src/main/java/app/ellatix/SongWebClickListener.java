/*
 * Forwards each click to the activity's openSongWeb(). The listener keeps no song of its own, so
 * the activity decides which page opens.
 */
package app.ellatix;

import android.view.View;

import player.PlayerActivity;

/**
 * Opens the web page for the panel's song.
 */
public final class SongWebClickListener implements View.OnClickListener {
    private final PlayerActivity activity;

    public SongWebClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openSongWeb();
    }
}
