package lorrevel.trax.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A small spinning indicator, shown only while its panel loads.
 */
public class LoadingView extends ProgressBar {
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// It starts GONE, so the panel keeps no space for it until loading starts.
		setIsLoading(false);
	}

	public void setIsLoading(boolean loading) {
		setVisibility(loading ? VISIBLE : GONE);
	}
}
