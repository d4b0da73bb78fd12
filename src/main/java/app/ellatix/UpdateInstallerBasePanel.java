/*
 * A SimplePanel bound to the player activity, adding nothing beyond its constructor.
 */
package app.ellatix;

import panels.SimplePanel;
import player.PlayerActivity;

public final class UpdateInstallerBasePanel extends SimplePanel<PlayerActivity> {
    public UpdateInstallerBasePanel(PlayerActivity playerActivity) {
        super(playerActivity);
    }
}
