/*
 * Forwards clicks on the panel's next button to the player activity's next(), holding no state
 * beyond that activity reference.
 */
package app.ellatix;

import android.view.View;

import player.PlayerActivity;

public final class NextClickListener implements View.OnClickListener {
    private final PlayerActivity activity;

    public NextClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.next();
    }
}
