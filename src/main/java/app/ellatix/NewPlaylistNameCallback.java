/*
 * Receives the text result of a playlist-creation task and shows it in a message dialog whose
 * follow-up, NewPlaylistCallback, can reopen the name prompt.
 */
package app.ellatix;

import dialogs.Dialogs;
import model.Song;
import tasks.Callback;
import util.Action;

public final class NewPlaylistNameCallback extends Callback {
    /**
     * These fields are package-visible so NewPlaylistCallback can copy them into the next round.
     */
    final SongPanel songPanel;
    final Song song;
    final Action onDone;

    public NewPlaylistNameCallback(SongPanel songPanel, Song song, Action action) {
        super(5);
        this.songPanel = songPanel;
        this.song = song;
        this.onDone = action;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a String; any other type fails this cast.
        String message = (String) result;
        Dialogs.showMessage(this.songPanel.activity, message, "OK", null, new NewPlaylistCallback(this));
    }
}
