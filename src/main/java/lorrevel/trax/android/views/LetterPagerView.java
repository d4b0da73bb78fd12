/*
 * Draws a vertical index strip of 27 characters ('#' then A to Z), centred in the view. It also
 * maps touches and D-pad keys onto those characters. Two cursors are kept: selectedIndex is the
 * committed letter and focusedIndex is the keyboard cursor, with -1 meaning none. The constructor
 * measures every glyph once. onDraw then lays the column out and records a hit band for each
 * letter, which onTouchEvent reads. pagesProvider must be a ListPanel.LetterIndex, because drawing
 * and key navigation cast it and treat getPage returning -1 as a letter with no entries. A
 * committed change is announced by posting a LetterSelectedNotifier.
 */
package lorrevel.trax.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.ellatix.ListPanel;
import app.util.Fonts;

import lorrevel.trax.android.R;

public class LetterPagerView extends View {
	/**
	 * Index 0 holds '#' and indices 1 to 26 hold 'A' to 'Z'. Every parallel array below uses the
	 * same indexing.
	 */
	public final char[] letters = new char[27];
	public PagesProvider pagesProvider;
	public final int[] letterHeights = new int[27];
	/**
	 * Hit-band edges from the last onDraw. They stay zero until the first draw.
	 */
	public final int[] letterTops = new int[27];
	public final int[] letterBottoms = new int[27];
	public int maxLetterWidth;
	public int selectedIndex = 0;
	/**
	 * -1 means the view has no keyboard focus.
	 */
	public int focusedIndex = -1;
	public int totalHeight;
	public float baseTextSize;
	/**
	 * Gap between glyphs, set to 0.8 of the tallest glyph height.
	 */
	public int letterSpacing;
	public TextPaint normalPaint;
	public TextPaint disabledPaint;
	public TextPaint selectedPaint;
	public TextPaint focusedPaint;
	/**
	 * True while Enter or D-pad centre is held. It removes the size boost from the focused and
	 * selected letters.
	 */
	public boolean pressed = false;
	public OnLetterSelectedListener letterListener;

	public LetterPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = context.getResources().getDimension(R.dimen.text_small);
		Resources resources = context.getResources();
		this.baseTextSize = textSize;
		this.normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		this.normalPaint.setColor(resources.getColor(R.color.letter_selector_normal));
		this.normalPaint.setTextSize(textSize);
		this.normalPaint.setTypeface(Fonts.load(context, "poppins/Poppins-Regular.ttf"));
		this.disabledPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		this.disabledPaint.setColor(resources.getColor(R.color.letter_selector_disabled));
		this.disabledPaint.setTextSize(textSize);
		this.disabledPaint.setTypeface(Fonts.load(context, "poppins/Poppins-Regular.ttf"));
		this.selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		this.selectedPaint.setColor(resources.getColor(R.color.letter_selector_selected));
		this.selectedPaint.setTypeface(Fonts.load(context, "poppins/Poppins-Bold.ttf"));
		this.focusedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		this.focusedPaint.setColor(resources.getColor(R.color.letter_selector_focused));
		this.focusedPaint.setTypeface(Fonts.load(context, "poppins/Poppins-Bold.ttf"));
		this.letters[0] = '#';
		for (int i = 'A'; i <= 'Z'; i++) {
			this.letters[(i - 'A') + 1] = (char) i;
		}
		Rect rect = new Rect();
		this.maxLetterWidth = 0;
		this.totalHeight = 0;
		int maxHeight = 0;
		// Sums the glyph heights and tracks the tallest and widest glyph, so onDraw can centre the
		// column in both directions.
		for (int index = 0; index < this.letters.length; index++) {
			this.normalPaint.getTextBounds("" + this.letters[index], 0, 1, rect);
			int width = rect.width();
			int height = rect.height();
			this.letterHeights[index] = height;
			maxHeight = Math.max(height, maxHeight);
			this.maxLetterWidth = Math.max(width, this.maxLetterWidth);
			this.totalHeight += height;
		}
		this.letterSpacing = (int) (maxHeight * 0.8d);
		// Adds 26 gaps between the 27 glyphs. For example, glyphs 10 px tall give spacing 8 and a
		// totalHeight of 270 + 208 = 478.
		this.totalHeight += (this.letters.length - 1) * this.letterSpacing;
	}

	public final void moveSelection(int direction) {
		char letter;
		int currentIndex = this.focusedIndex;
		// Steps with wraparound in the given direction, skipping letters with no page. For
		// example, from 'Z' (26) going +1, the next index is 0. Arriving back at the start index
		// returns with no redraw.
		do {
			this.focusedIndex += direction;
			if (this.focusedIndex < 0) {
				this.focusedIndex = this.letters.length - 1;
			}
			if (this.focusedIndex >= this.letters.length) {
				this.focusedIndex = 0;
			}
			if (this.focusedIndex == currentIndex) {
				return;
			}
			letter = this.letters[this.focusedIndex];
		} while (((ListPanel.LetterIndex) this.pagesProvider).getPage(letter) == -1);
		if (currentIndex != this.focusedIndex) {
			invalidate();
		}
	}

	public final void selectLetter(char letter) {
		int selected = 0;
		// Any character below 'A', such as a digit or '#', selects index 0. Other characters are
		// searched for. A character that is not found, such as lowercase 'a', gives -1 and leaves
		// no letter highlighted.
		if (letter >= 'A') {
			selected = -1;
			for (int i = 0; i < this.letters.length; i++) {
				if (this.letters[i] == letter) {
					selected = i;
					break;
				}
			}
		}
		if (this.selectedIndex != selected) {
			this.selectedIndex = selected;
			invalidate();
		}
	}

	/**
	 * Draws each letter at its baseline while advancing y by the glyph height plus the spacing. It
	 * stores each letter's hit band as its glyph box widened by half the spacing on both sides.
	 * Consecutive bands share their edges, so every y between the first top and the last bottom
	 * falls in some band.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		int contentWidth = (getWidth() - getPaddingLeft()) - getPaddingRight();
		int contentHeight = (getHeight() - getPaddingTop()) - getPaddingBottom();
		int top = getPaddingTop();
		// Centres the widest glyph. For example, with a content width of 100 and a widest glyph of
		// 20, x is the left padding plus 40.
		int x = getPaddingLeft() + ((contentWidth - this.maxLetterWidth) / 2);
		// drawText takes a baseline, so the first letter's height is added to the centred top.
		int y = top + ((contentHeight - this.totalHeight) / 2) + this.letterHeights[0];
		for (int i = 0; i < this.letters.length; i++) {
			char letter = this.letters[i];
			TextPaint paint = this.normalPaint;
			// Paint precedence is disabled, then focused, then selected, then normal. A letter
			// with no page never shows as focused or selected.
			if (((ListPanel.LetterIndex) this.pagesProvider).getPage(letter) == -1) {
				paint = this.disabledPaint;
			} else if (i == this.focusedIndex) {
				int delta = 6;
				if (this.pressed) {
					delta = 0;
				}
				// The focused letter grows by 6 and the selected letter by 2, but neither grows
				// while pressed. Only these two paints have their size reset on each draw.
				this.focusedPaint.setTextSize(this.baseTextSize + delta);
				paint = this.focusedPaint;
			} else if (i == this.selectedIndex) {
				int delta = 2;
				if (this.pressed) {
					delta = 0;
				}
				this.selectedPaint.setTextSize(this.baseTextSize + delta);
				paint = this.selectedPaint;
			}
			canvas.drawText("" + letter, x, y, paint);
			this.letterTops[i] = (y - this.letterHeights[i]) - (this.letterSpacing / 2);
			this.letterBottoms[i] = (this.letterSpacing / 2) + y;
			y += this.letterHeights[i] + this.letterSpacing;
		}
	}

	/**
	 * Gaining focus starts the keyboard cursor on the committed letter. Losing focus hides the
	 * cursor.
	 */
	@Override
	public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		int selectedIndex = -1;
		if (gainFocus) {
			selectedIndex = this.selectedIndex;
		}
		this.focusedIndex = selectedIndex;
		invalidate();
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// These keys go to the base key-up handler, not key-down.
		boolean passToBase = keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU;
		if (passToBase) {
			return super.onKeyUp(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			moveSelection(-1);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			moveSelection(1);
		} else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			// Enter or centre shows the pressed look. The cursor letter is committed and announced
			// only if it differs from the current selection.
			if (!this.pressed) {
				this.pressed = true;
				invalidate();
			}
			if (this.focusedIndex != this.selectedIndex) {
				final char letter = this.letters[this.focusedIndex];
				this.selectedIndex = this.focusedIndex;
				post(new LetterSelectedNotifier(this, letter));
				invalidate();
			}
		}
		return true;
	}

	/**
	 * Releasing any key that is not passed on clears the pressed look. The method returns true for
	 * every such key.
	 */
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean passToBase = keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU;
		if (passToBase) {
			return super.onKeyUp(keyCode, event);
		}
		if (this.pressed) {
			this.pressed = false;
			invalidate();
		}
		return true;
	}

	/**
	 * Only ACTION_DOWN changes the selection. Up, move and cancel are consumed unchanged, and
	 * other actions go to the base class.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean touchEffect;
		int selectedIndex;
		int y;
		final char letter;
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				selectedIndex = 0;
				y = (int) event.getY();
				// A touch above the first band maps to '#' (0), and one below the last band maps
				// to 'Z' (26). Unlike moveSelection, the touch path does not skip letters with no
				// page.
				if (y >= this.letterTops[0]) {
					if (y > this.letterBottoms[this.letters.length - 1]) {
						selectedIndex = this.letters.length - 1;
					} else {
						// The first matching band wins, so a y on a shared edge goes to the upper
						// letter.
						for (int i = 0; i < this.letters.length; i++) {
							if (y >= this.letterTops[i] && y <= this.letterBottoms[i]) {
								selectedIndex = i;
								break;
							}
						}
					}
				}
				this.focusedIndex = selectedIndex;
				if (this.focusedIndex != this.selectedIndex) {
					letter = this.letters[this.focusedIndex];
					this.selectedIndex = this.focusedIndex;
					post(new LetterSelectedNotifier(this, letter));
					invalidate();
				}
				touchEffect = true;
				break;
			case MotionEvent.ACTION_UP:
				touchEffect = true;
				break;
			case MotionEvent.ACTION_MOVE:
				touchEffect = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				touchEffect = true;
				break;
			default:
				Log.d("LetterPagerView", "Unkown action:" + action);
				touchEffect = super.onTouchEvent(event);
				break;
		}
		return touchEffect;
	}

	/**
	 * Redraws so the change in enabled state shows at once.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		invalidate();
	}

	public void setOnLetterSelectedListener(OnLetterSelectedListener letterSelectedListener) {
		this.letterListener = letterSelectedListener;
	}

	public void setPagesProvider(PagesProvider pagesProvider) {
		this.pagesProvider = pagesProvider;
	}

	public interface OnLetterSelectedListener {
	}

	public interface PagesProvider {
	}
}
