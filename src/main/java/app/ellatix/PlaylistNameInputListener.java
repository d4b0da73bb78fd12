/*
 * Takes the name typed into the new-playlist prompt, stores it on the panel, and starts
 * CreatePlaylistTask, whose result goes to the NewPlaylistNameCallback that was passed in.
 */
package app.ellatix;

import dialogs.TextInputCallback;
import model.Song;
import player.CreatePlaylistTask;
import tasks.Callback;
import util.Action;

public final class PlaylistNameInputListener extends TextInputCallback {
    private final SongPanel songPanel;
    private final Song song;
    private final Action onDone;
    private final Callback createCallback;

    public PlaylistNameInputListener(SongPanel songPanel, Song song, Action action, NewPlaylistNameCallback newPlaylistNameCallback) {
        this.songPanel = songPanel;
        this.song = song;
        this.onDone = action;
        this.createCallback = newPlaylistNameCallback;
    }

    @Override
    public void onInput(String name) {
        // The name is stored before the task starts so NewPlaylistCallback can prefill the prompt
        // with it if the flow comes back around.
        this.songPanel.playlistName = name;
        new CreatePlaylistTask(this.songPanel.activity, name, this.song, this.onDone, this.createCallback).start();
    }
}
