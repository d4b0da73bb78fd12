/*
 * Forwards clicks on the panel's previous button to the player activity's previous(), keeping only
 * that activity reference.
 */
package app.ellatix;

import android.view.View;

import player.PlayerActivity;

public final class PrevClickListener implements View.OnClickListener {
    private final PlayerActivity activity;

    public PrevClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.previous();
    }
}
