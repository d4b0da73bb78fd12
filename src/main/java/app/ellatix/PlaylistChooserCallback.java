/*
 * Receives the song's playlist list from SongPlaylistsTask, appends a create-new entry, and shows
 * a chooser whose selection PlaylistNameListener handles.
 */
package app.ellatix;

import java.util.List;

import dialogs.Dialogs;
import dialogs.PlaylistItem;
import model.Song;
import tasks.Callback;
import util.Action;

public final class PlaylistChooserCallback extends Callback {
    private final SongPanel songPanel;

    private final Song song;

    private final Action onDone;

    public PlaylistChooserCallback(SongPanel songPanel, Song song, AddToPlaylistAction action) {
        super(5);
        this.songPanel = songPanel;
        this.song = song;
        this.onDone = action;
    }

    @Override
    public void onResult(Object result) {
        List list = (List) result;
        // The id "new" is the value PlaylistNameListener checks to open the name prompt instead of
        // saving. The list is changed in place, so it must support add().
        list.add(new PlaylistItem("new", "Create new playlist...", null));
        Dialogs.showChooser(songPanel.activity, list, "Save this song on playlist", new PlaylistNameListener(songPanel, song, onDone));
    }
}
