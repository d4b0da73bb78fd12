/*
 * Forwards the chosen letter to the pager's listener as a Runnable, so the call can be posted;
 * that listener must be a ListPanel.LetterIndex.
 */
package lorrevel.trax.android.views;

import app.ellatix.ListPanel;

/**
 * Tells the pager's listener which letter was selected.
 */
public final class LetterSelectedNotifier implements Runnable {
	public final LetterPagerView view;
	public final char letter;

	public LetterSelectedNotifier(LetterPagerView view, char letter) {
		this.view = view;
		this.letter = letter;
	}

	@Override
	public void run() {
		((ListPanel.LetterIndex) view.letterListener).onLetterSelected(letter);
	}
}
