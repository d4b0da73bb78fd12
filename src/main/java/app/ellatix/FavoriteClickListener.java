/*
 * Toggles the favorite state of the panel's current song, reading owner.song on each click rather
 * than when the listener is built.
 */
package app.ellatix;

import android.view.View;

public final class FavoriteClickListener implements View.OnClickListener {
    private final SongPanel owner;

    public FavoriteClickListener(SongPanel songPanel) {
        this.owner = songPanel;
    }

    @Override
    public void onClick(View v) {
        SongPanel.toggleFavorite(this.owner, this.owner.song);
    }
}
