package model;

import org.json.JSONObject;

/**
 * A video-game music song, downloaded from the catalogue server.
 */
public final class VgmSong extends Song {
    public final String fileName;

    public VgmSong(JSONObject json) {
        super(json);
        // Empty when the catalogue entry has no fileName.
        fileName = json.optString("fileName");
    }
}
