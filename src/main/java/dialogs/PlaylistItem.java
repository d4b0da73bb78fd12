package dialogs;

/**
 * A choice in the playlist chooser; saved tells whether it already holds the song (null: no such
 * state).
 */
public final class PlaylistItem {
    public final String id;
    public final String name;
    /**
     * Boxed, so null can mean no saved state. The chooser shows null like false.
     */
    public final Boolean saved;

    public PlaylistItem(String id, String name, Boolean saved) {
        this.id = id;
        this.name = name;
        this.saved = saved;
    }
}
