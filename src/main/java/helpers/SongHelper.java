package helpers;

import player.PlayerActivity;

/**
 * Song helpers for the song panel, bound to the activity.
 */
public final class SongHelper {
    public final PlayerActivity activity;

    public SongHelper(PlayerActivity activity) {
        // The helper holds the activity, so it must not outlive it.
        this.activity = activity;
    }
}
