package model;

import org.json.JSONObject;

/**
 * A module song; sourceId is a 4-character prefix and the module's id at its source.
 */
public final class ModSong extends LocalSong {
    public final String sourceId;
    public final String fileName;

    public ModSong(JSONObject json) {
        super(json);
        // optString gives an empty string, not null, when a key is absent.
        sourceId = json.optString("sourceId");
        fileName = json.optString("fileName");
    }
}
