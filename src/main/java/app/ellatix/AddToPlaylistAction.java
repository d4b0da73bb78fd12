/*
 * Wraps a panel and a song as a deferred Action, so the add-to-playlist flow can be run again
 * later, for example after a login confirmation.
 */
package app.ellatix;

import model.Song;
import util.Action;

public final class AddToPlaylistAction extends Action {
    private final SongPanel songPanel;
    private final Song song;

    public AddToPlaylistAction(SongPanel songPanel, Song song) {
        this.songPanel = songPanel;
        this.song = song;
    }

    @Override
    public void execute() {
        SongPanel.addToPlaylist(this.songPanel, this.song);
    }
}
