/*
 * Downloads a JSON array of songs through an HttpClient bound to the api and turns each element
 * into a ModSong or a VgmSong. The static parser is shared with PlaylistRequest.
 */
package api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.ModSong;
import model.Song;
import model.VgmSong;
import net.HttpClient;
import tasks.Callback;

/**
 * Fetches a list of songs (a search's results) and parses it.
 */
public final class SearchRequest extends Callback {
    public final BaseApi api;

    public SearchRequest(BaseApi api) {
        super(1);
        this.api = api;
    }

    @Override
    public Object fetch(String url) throws IOException {
        return songs(new HttpClient(api).get(url));
    }

    // each song's type says its kind: "mod" or "vgm"
    static List<Song> songs(String json) throws IOException {
        List<Song> songs = new ArrayList<>();
        try {
            // A body that is not a JSON array, or an element that is not an object, raises
            // JSONException, which is rethrown below as IOException so callers handle a single
            // failure type.
            JSONArray items = new JSONArray(json);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Any type other than exactly "mod", including a missing one, becomes a VgmSong.
                songs.add("mod".equals(item.optString("type")) ? new ModSong(item) : new VgmSong(item));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return songs;
    }
}
