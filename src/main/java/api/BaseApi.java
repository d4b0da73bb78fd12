package api;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Playlist;
import net.HttpClient;
import store.FavoritesStore;

/**
 * The catalogue server's api: its address (baseUrl, from the server_url setting), the session
 * key that fills {token}, the song cache layout and the home page's featured lists.
 */
public abstract class BaseApi extends FavoritesStore {
    public String baseUrl;
    /**
     * The home sections' lists by key: featured_playlists, featured_artists, artists, playlists.
     */
    public final HashMap<String, List<Playlist>> featured = new HashMap<>();

    public BaseApi(boolean debug) {
    }

    public abstract void onDetach();

    public abstract String getUserAgent();

    public abstract String getSessionKey();

    public String buildUrl(String url) {
        // Every {token} in the url is replaced by the current session key, so a url may carry it
        // several times or not at all.
        return url.replace("{token}", getSessionKey());
    }

    public File getCacheFile(File dir, int songId, String fileName) {
        // Files sit under songs/<id>/: e.g. song 42's track.mod is dir/songs/42/track.mod.
        return new File(dir, "songs/" + songId + "/" + fileName);
    }

    /**
     * Each top-level key of the reply becomes one featured entry. A key that is already present is
     * overwritten, and keys missing from the reply are kept.
     */
    public void fetchFeatured() throws IOException {
        String json = new HttpClient(this).get(buildUrl(baseUrl + "services/getFeatured.php?token={token}"));
        try {
            JSONObject sections = new JSONObject(json);
            for (Iterator<String> keys = sections.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray items = sections.getJSONArray(key);
                List<Playlist> playlists = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    playlists.add(new Playlist(items.getJSONObject(i)));
                }
                featured.put(key, playlists);
            }
        } catch (JSONException e) {
            // Malformed JSON, or a section that is not an array of objects, fails like a network
            // error. Sections parsed before the bad one stay in featured.
            throw new IOException(e);
        }
    }
}
