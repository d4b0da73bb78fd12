/*
 * Builds the home list of four sections: featured playlists, featured artists, artists and
 * playlists. For each section, the constructor wires a header view so a click opens that section
 * through MainController, and it keeps the panel view from getSectionView keyed by the section
 * name. SectionClickListener carries just the controller and one section name.
 */
package app.home;

import java.util.HashMap;

import android.view.View;

import player.MainController;

import app.ellatix.ListPanel;

import lorrevel.trax.android.R;

public final class HomeSectionsView extends ListPanel {
	/**
	 * Maps each section name string to the view returned by getSectionView for its layout.
	 */
	public HashMap sectionViews = new HashMap();

	public HomeSectionsView(final MainController listener) {
		super(listener);
		final int[] viewIds = new int[]{R.id.homeSectionFeaturedPlaylists, R.id.homeSectionFeaturedArtists,
				R.id.homeSectionArtists, R.id.homeSectionPlaylists};
		String[] sections = new String[]{"featured_playlists", "featured_artists", "artists", "playlists"};
		int[] layoutIds = new int[]{R.layout.section_featured_playlists, R.layout.section_featured_artists,
				R.layout.section_artists, R.layout.section_playlists};
		// viewIds, sections and layoutIds are parallel arrays, so index i in each refers to the same
		// section.
		for (int i = 0; i < viewIds.length; ++i) {
			final String section = sections[i];
			// Each listener captures its own section string, so a click opens only the section it
			// was built for.
			this.findView(viewIds[i]).setOnClickListener(new SectionClickListener(listener, section));
			this.sectionViews.put(section, this.getSectionView(layoutIds[i]));
		}
	}

	/**
	 * Forwards a click to MainController.openSection using the section name fixed at construction.
	 */
	public static final class SectionClickListener implements View.OnClickListener {
		public final MainController listener;
		public final String section;

		public SectionClickListener(MainController listener, String section) {
			this.listener = listener;
			this.section = section;
		}

		@Override
		public final void onClick(View v) {
			this.listener.openSection(this.section);
		}
	}
}
