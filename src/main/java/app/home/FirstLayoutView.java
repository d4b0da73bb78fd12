/*
 * Extends the base song panel so that showing it also queues a ResizeToWidth on the click view,
 * which runs once the view has a measured width and makes it square.
 */
package app.home;

import android.view.View;

import player.MainController;

import app.ellatix.SongPanel;

import lorrevel.trax.android.R;

public final class FirstLayoutView extends SongPanel {
	public FirstLayoutView(MainController controller) {
		super(controller);
	}

	@Override
	public final void show() {
		super.show();
		final View view = this.findView(R.id.click);
		view.post(new ResizeToWidth(view));
	}
}
