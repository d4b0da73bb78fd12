/*
 * Wraps a panel and a song as an Action that calls toggleFavorite again; SongPanel passes it to
 * the login confirmation dialog.
 */
package app.ellatix;

import model.Song;
import util.Action;

public final class FavoriteAction extends Action {
    private final SongPanel songPanel;
    private final Song song;

    public FavoriteAction(SongPanel songPanel, Song song) {
        this.songPanel = songPanel;
        this.song = song;
    }

    @Override
    public void execute() {
        SongPanel.toggleFavorite(this.songPanel, this.song);
    }
}
