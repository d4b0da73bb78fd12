/*
 * Shows an item's icon and, on a tap of the icon, selects the item currently bound to this panel.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import player.MainController;

import app.ellatix.ItemPanel;

import lorrevel.trax.android.R;

public final class ThumbnailView extends ItemPanel {
	public final ImageView image;
	public ThumbnailView(final MainController controller) {
		super(controller);
		this.image = (ImageView) this.findView(R.id.icon);
		this.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Reads item at click time, not at construction, so the tap selects whatever item
				// is bound when it happens.
				ThumbnailView.this.selectItem(ThumbnailView.this.item);
			}
		});
	}
}
