/*
 * Lays out one WaveView per channel in a grid chosen from a table indexed by the channel count.
 * setChannels resizes the child list to that grid: it keeps existing views, frees the bitmaps of
 * extra ones and creates any that are missing. It then re-attaches all of them with their channel
 * number, mute flag and a shared click listener. onLayout splits the padded area into equal cells
 * separated by spacing. Orientation is fixed at construction from the display's aspect ratio, and
 * in portrait the grid's two dimensions swap roles.
 */
package lorrevel.trax.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import app.layout.GridSize;
import app.waves.WaveClickListener;
import app.waves.WaveView;

import player.ChannelMutedListener;

import lorrevel.trax.android.R;

public class WaveContainer extends ViewGroup {
	public int channels;
	public ChannelMutedListener mutedListener;
	/**
	 * Holds exactly columns × rows of the current grid, which can be more than the channel count.
	 */
	public WaveView[] waves = new WaveView[0];
	public boolean portrait = false;
	/**
	 * Each entry at index n has columns × rows equal to n, and the counts without an entry are
	 * null. Lookups take the first entry at or above the count and fall back to index 45. For
	 * example, 5 channels give the 6-cell entry, and 50 give 45 cells.
	 */
	public GridSize[] layouts = new GridSize[46];
	/**
	 * Indexed by channel number. Its 46 slots cover the largest grid of 45 cells.
	 */
	public boolean[] mutedStates = new boolean[this.layouts.length];
	public int spacing;

	public WaveContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float ratio = ((float) dm.widthPixels) / ((float) dm.heightPixels);
		// Portrait means the display is narrower than it is tall. The value is read once here and
		// does not follow later rotation.
		this.portrait = ratio < 1.0f;
		this.layouts[1] = new GridSize(1, 1);
		this.layouts[2] = new GridSize(2, 1);
		this.layouts[3] = new GridSize(3, 1);
		this.layouts[4] = new GridSize(2, 2);
		this.layouts[6] = new GridSize(3, 2);
		this.layouts[8] = new GridSize(4, 2);
		this.layouts[9] = new GridSize(3, 3);
		this.layouts[10] = new GridSize(5, 2);
		this.layouts[12] = new GridSize(4, 3);
		this.layouts[14] = new GridSize(7, 2);
		this.layouts[15] = new GridSize(5, 3);
		this.layouts[16] = new GridSize(4, 4);
		this.layouts[18] = new GridSize(6, 3);
		this.layouts[20] = new GridSize(5, 4);
		this.layouts[21] = new GridSize(7, 3);
		this.layouts[22] = new GridSize(11, 2);
		this.layouts[24] = new GridSize(6, 4);
		this.layouts[25] = new GridSize(5, 5);
		this.layouts[26] = new GridSize(13, 2);
		this.layouts[27] = new GridSize(9, 3);
		this.layouts[28] = new GridSize(7, 4);
		this.layouts[30] = new GridSize(6, 5);
		this.layouts[32] = new GridSize(8, 4);
		this.layouts[33] = new GridSize(11, 3);
		this.layouts[35] = new GridSize(7, 5);
		this.layouts[36] = new GridSize(6, 6);
		this.layouts[39] = new GridSize(13, 3);
		this.layouts[40] = new GridSize(8, 5);
		this.layouts[42] = new GridSize(7, 6);
		this.layouts[44] = new GridSize(11, 4);
		this.layouts[45] = new GridSize(9, 5);
		this.spacing = getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		if (this.waves.length == 0) {
			return;
		}
		// waves.length is always the exact cell count of a table entry, so this lookup lands on
		// the same grid that setChannels chose.
		GridSize grid = this.layouts[this.layouts.length - 1];
		int i = this.waves.length;
		while (true) {
			if (i >= this.layouts.length) {
				break;
			}
			if (this.layouts[i] != null) {
				grid = this.layouts[i];
				break;
			}
			i++;
		}
		int cols;
		// Portrait swaps the grid's two dimensions, so a 4 × 2 landscape grid becomes two columns
		// of four rows.
		if (this.portrait) {
			cols = grid.rows;
		} else {
			cols = grid.columns;
		}
		int rows;
		if (this.portrait) {
			rows = grid.columns;
		} else {
			rows = grid.rows;
		}
		int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
		int height = (getHeight() - getPaddingTop()) - getPaddingBottom();
		if (width > 0 && height > 0) {
			// Cell size is what remains after the gaps, divided evenly. For example, a width of
			// 1000, 4 columns and a spacing of 8 give (1000 - 24) / 4 = 244 px. Any pixels left by
			// the integer division stay at the right edge.
			int cellWidth = (width - ((cols - 1) * this.spacing)) / cols;
			int cellHeight = (height - ((rows - 1) * this.spacing)) / rows;
			int top = getPaddingTop();
			for (int y = 0; y < rows; y++) {
				int left = getPaddingLeft();
				for (int x = 0; x < cols; x++) {
					// Row-major order, so child i sits at row i / cols and column i % cols. The
					// loop fills every child because rows × cols equals waves.length.
					this.waves[(y * cols) + x].layout(left, top, left + cellWidth, cellHeight + top);
					left += this.spacing + cellWidth;
				}
				top += this.spacing + cellHeight;
			}
		}
	}

	/**
	 * Calling again with the same count does nothing. Any change rebuilds all children, even when
	 * the grid size stays the same.
	 */
	public void setChannels(int channels) {
		GridSize grid;
		if (this.channels == channels) {
			return;
		}
		this.channels = channels;
		GridSize lastGrid = this.layouts[this.layouts.length - 1];
		grid = lastGrid;
		for (int i = channels; i < this.layouts.length; i++) {
			if (this.layouts[i] != null) {
				grid = this.layouts[i];
				break;
			}
		}
		int totalViews = grid.columns * grid.rows;
		WaveView[] newWaves = new WaveView[totalViews];
		for (int i = 0; i < this.waves.length && i < totalViews; i++) {
			newWaves[i] = this.waves[i];
		}
		// Views beyond the new cell count are hidden and their bitmaps recycled under bitmapLock,
		// so a concurrent bitmap user sees either the old bitmap or null.
		for (int i = totalViews; i < this.waves.length; i++) {
			WaveView wave = this.waves[i];
			wave.visible = false;
			synchronized (wave.bitmapLock) {
				if (wave.bitmap != null) {
					wave.bitmap.recycle();
				}
				wave.bitmap = null;
			}
		}
		for (int i = this.waves.length; i < totalViews; i++) {
			newWaves[i] = new WaveView(getContext());
		}
		this.waves = newWaves;
		WaveClickListener clickListener = new WaveClickListener(this);
		// Children are detached and re-added in index order, which keeps the child order matching
		// the channel numbers and the grid positions.
		removeAllViews();
		for (int i = 0; i < this.waves.length; i++) {
			WaveView v = this.waves[i];
			v.setWave(null);
			v.setChannelNumber(i);
			v.setMuted(this.mutedStates[i]);
			v.setOnClickListener(clickListener);
			addView(v);
		}
		// Requests a new layout pass, so onLayout places the rebuilt children.
		requestLayout();
	}

	public void setOnChannelMutedListener(ChannelMutedListener mutedListener) {
		this.mutedListener = mutedListener;
	}
}
