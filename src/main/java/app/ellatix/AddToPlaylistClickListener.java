/*
 * Starts the add-to-playlist flow for the song the panel holds at click time, because owner.song
 * is read on each click.
 */
package app.ellatix;

import android.view.View;

public final class AddToPlaylistClickListener implements View.OnClickListener {
    private final SongPanel owner;

    public AddToPlaylistClickListener(SongPanel songPanel) {
        this.owner = songPanel;
    }

    @Override
    public void onClick(View v) {
        SongPanel.addToPlaylist(this.owner, this.owner.song);
    }
}
