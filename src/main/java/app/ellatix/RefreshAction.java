/*
 * Action handed to FavoriteTask that redraws the panel's favorite icon from the stored favorites.
 */
package app.ellatix;

import util.Action;

public final class RefreshAction extends Action {
    private final SongPanel songPanel;

    public RefreshAction(SongPanel songPanel) {
        this.songPanel = songPanel;
    }

    @Override
    public void execute() {
        this.songPanel.updateFavoriteIcon();
    }
}
