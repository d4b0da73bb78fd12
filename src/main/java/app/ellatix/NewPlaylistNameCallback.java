package app.ellatix;

import androidx.activity.b_2;
import dialogs.Dialogs;
import model.Song;
import util.Action;

/**
 * Takes a message from the playlist creation step and shows it with an OK action that leads back
 * to the name prompt.
 */
public final class NewPlaylistNameCallback extends b_2 {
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
    public void o(Object result) {
        String str = (String) result;
        Dialogs.showMessage(this.songPanel.activity, str, "OK", null, new NewPlaylistCallback(this));
    }
}
