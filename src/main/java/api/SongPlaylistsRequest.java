/*
 * Downloads the user's playlists as a JSON array and builds one PlaylistItem per element, which
 * the playlist chooser dialog then lists.
 */
package api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dialogs.PlaylistItem;
import model.Song;
import net.HttpClient;
import tasks.Callback;

/**
 * Fetches the user's playlists, each marked saved where it already holds the song.
 */
public final class SongPlaylistsRequest extends Callback {
    public final Song song;

    public SongPlaylistsRequest(Song song) {
        super(1);
        this.song = song;
    }

    @Override
    public Object fetch(String url) throws IOException {
        List<PlaylistItem> playlists = new ArrayList<>();
        try {
            JSONArray items = new JSONArray(new HttpClient().get(url));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // id and name are required, and a missing one fails the whole list through
                // JSONException. saved falls back to false when absent, so these items never carry
                // a null saved.
                playlists.add(new PlaylistItem(item.getString("id"), item.getString("name"), item.optBoolean("saved")));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return playlists;
    }
}
