/*
 * Handles a pick from the playlist chooser. The "new" entry opens a name prompt; any other id is
 * parsed, and SaveSongTask saves the song to that playlist.
 */
package app.ellatix;

import dialogs.Dialogs;
import dialogs.ListCallback;
import model.Song;
import player.SaveSongTask;
import util.Action;
import util.Utils;

public final class PlaylistNameListener extends ListCallback {
    private final SongPanel songPanel;
    private final Song song;
    private final Action onDone;

    public PlaylistNameListener(SongPanel songPanel, Song song, Action action) {
        this.songPanel = songPanel;
        this.song = song;
        this.onDone = action;
    }

    @Override
    public void onSelected(String id) {
        // id must be non-null, because equals is called on it.
        if (id.equals("new")) {
            // Clearing the stored name starts a fresh creation flow; the prompt below is also
            // given an empty default.
            songPanel.playlistName = "";
            Dialogs.askText(songPanel.activity, "Enter the name for the new playlist", "", new PlaylistNameInputListener(songPanel, song, onDone, new NewPlaylistNameCallback(songPanel, song, onDone)));
            return;
        }
        new SaveSongTask(this.songPanel.activity, this.song, Utils.parseId(id), this.onDone).start();
    }
}
