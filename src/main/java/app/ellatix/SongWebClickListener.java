package app.ellatix;

import android.view.View;

import model.Song;
import player.PlayerActivity;

/**
 * Opens the web page for the song; the song read from the panel is not passed on.
 */
public final class SongWebClickListener implements View.OnClickListener {
    private final SongPanel owner;
    private final PlayerActivity activity;

    public SongWebClickListener(SongPanel songPanel, PlayerActivity playerActivity) {
        this.owner = songPanel;
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        Song song = this.owner.song;
        this.activity.openSongWeb();
    }
}
