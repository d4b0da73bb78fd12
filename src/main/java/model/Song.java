/*
 * Builds a catalogue song from its server JSON. Missing numbers read as 0 and missing text as an
 * empty string, but a missing image reads as null, so imageUrl can be tested for null.
 */
package model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A song of the catalogue, as the server describes it; file is set once it is downloaded.
 */
public class Song {
    public int id;
    public String title;
    public String album;
    public List<Artist> artists = new ArrayList<>();
    public String imageUrl;
    public int likes;
    public int rating;
    public int downloads;
    public File file;

    public Song(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        album = json.optString("album");
        imageUrl = json.optString("imageUrl", null);
        likes = json.optInt("likes");
        rating = json.optInt("rating");
        downloads = json.optInt("downloads");
        // artists is optional. When the key is absent or is not an array, the loop does not run
        // and the list stays empty. Each entry is read as an object's name.
        JSONArray names = json.optJSONArray("artists");
        for (int i = 0; names != null && i < names.length(); i++) {
            artists.add(new Artist(names.optJSONObject(i).optString("name")));
        }
    }
}
