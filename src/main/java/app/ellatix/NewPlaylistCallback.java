/*
 * Follow-up for the message dialog that shows a playlist-creation result. When its action fires,
 * it reopens the new-playlist name prompt, prefilled with the last name typed; cancel does
 * nothing.
 */
package app.ellatix;

import dialogs.Dialogs;
import dialogs.ListCallback;
import model.Song;
import util.Action;

public final class NewPlaylistCallback extends ListCallback {
    private final NewPlaylistNameCallback newPlaylistCallback;

    public NewPlaylistCallback(NewPlaylistNameCallback callback) {
        this.newPlaylistCallback = callback;
    }

    @Override
    public void onAction() {
        SongPanel songPanel = this.newPlaylistCallback.songPanel;
        Song song = this.newPlaylistCallback.song;
        Action onDone = this.newPlaylistCallback.onDone;
        // A fresh result callback carries the same panel, song and onDone, so a further result
        // message can loop back through this same path.
        NewPlaylistNameCallback newPlaylistNameCallback = new NewPlaylistNameCallback(songPanel, song, onDone);
        // The prefill comes from songPanel.playlistName, which PlaylistNameInputListener sets just
        // before starting creation.
        Dialogs.askText(songPanel.activity, "Enter the name for the new playlist", songPanel.playlistName, new PlaylistNameInputListener(songPanel, song, onDone, newPlaylistNameCallback));
    }

    @Override
    public void onCancel() {
    }
}
