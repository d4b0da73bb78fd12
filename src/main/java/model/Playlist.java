package model;

import org.json.JSONObject;

/**
 * A playlist or an artist's page; mode is the extra column its song list shows (SongListAdapter).
 */
public final class Playlist {
    public final int id;
    public final String name;
    public final String imageUrl;
    public final String type;
    public final int mode;

    public Playlist(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        // imageUrl stays null when absent. When the server omits them, type falls back to playlist
        // and mode to 1.
        imageUrl = json.optString("imageUrl", null);
        type = json.optString("type", "playlist");
        mode = json.optInt("mode", 1);
    }
}
