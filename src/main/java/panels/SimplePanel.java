package panels;

import player.PlayerActivity;

/**
 * A panel bound to the activity, with no view of its own.
 */
public class SimplePanel<T extends PlayerActivity> {
    public final T activity;

    public SimplePanel(T activity) {
        // Fixed for the panel's life; panels reach activity state through it.
        this.activity = activity;
    }
}
