/*
 * setWave reduces a PCM window to 32 peak bars, and onDraw draws them as rectangles scaled to the
 * view's height.
 */
package lorrevel.trax.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the sound as bars, each the peak of its slice of the PCM window.
 */
public class WaveBarsView extends View {
	public final int[] bars = new int[32];
	public final Paint paint = new Paint();

	public WaveBarsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff4fc3f7);
	}

	public void setWave(short[] pcm) {
		// This uses integer division: with 1000 samples each slice is 31 and the last 8 samples
		// are ignored. Fewer than 32 samples leave every bar at 0.
		int slice = pcm.length / bars.length;
		for (int b = 0; b < bars.length; b++) {
			int peak = 0;
			for (int i = b * slice; i < (b + 1) * slice; i++) {
				// The short is widened to int before abs, so peaks run from 0 to 32768.
				peak = Math.max(peak, Math.abs(pcm[i]));
			}
			bars[b] = peak;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth() / bars.length;
		int height = getHeight();
		for (int b = 0; b < bars.length; b++) {
			// A peak of 32768 fills the full height, and each bar leaves a one-pixel gap on either
			// side.
			canvas.drawRect(b * width + 1, height - bars[b] * height / 32768f, (b + 1) * width - 1, height, paint);
		}
	}
}
