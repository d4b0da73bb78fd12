/*
 * setWave and onDraw share the bitmap under bitmapLock, so the screen never copies a frame that is
 * being rebuilt. The muted colours are chosen when the bitmap is drawn, so setMuted shows its
 * effect only after the next setWave.
 */
package app.waves;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One channel's wave: setWave draws the channel's levels (0..1000, oldest first) into the bitmap,
 * dimmed while the channel is muted; onDraw shows the bitmap.
 */
public class WaveView extends View {
    /**
     * While this is false, setWave skips drawing and the previous bitmap stays on screen.
     */
    public boolean visible = true;
    public Bitmap bitmap;
    public final Object bitmapLock = new Object();
    public int channel;
    public boolean muted;
    public final Paint paint = new Paint();

    public WaveView(Context context) {
        super(context);
        paint.setStrokeWidth(3);
    }

    public void setWave(int[] wave) {
        int w = getWidth();
        int h = getHeight();
        synchronized (bitmapLock) {
            // A zero width or height means the view has no size yet, and no bitmap can be created.
            if (!visible || w == 0 || h == 0) {
                return;
            }
            // The bitmap is reused while the size holds and replaced after a resize.
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            bitmap.eraseColor(muted ? 0xff202020 : 0xff10283a);
            paint.setColor(muted ? Color.GRAY : 0xff4fc3f7);
            Canvas canvas = new Canvas(bitmap);
            for (int i = 1; wave != null && i < wave.length; i++) {
                // x spreads the levels over the width, with steps of w/64 for 65 levels. y maps 0
                // to the bottom and 1000 to the top: level 500 on h=200 gives y=100. A wave with
                // fewer than two levels draws no line.
                canvas.drawLine((i - 1) * w / (wave.length - 1f), h - wave[i - 1] * h / 1000f,
                        i * w / (wave.length - 1f), h - wave[i] * h / 1000f, paint);
            }
        }
        invalidate();
    }

    public void setChannelNumber(int channel) {
        this.channel = channel;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        synchronized (bitmapLock) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }
    }
}
