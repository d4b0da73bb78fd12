package model;

import org.json.JSONObject;

/**
 * A song decoded on the device, whose channels can be shown one by one.
 */
public class LocalSong extends Song {
    /**
     * Reads the same fields as Song; subclasses add their own.
     */
    public LocalSong(JSONObject json) {
        super(json);
    }
}
