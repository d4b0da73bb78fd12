/*
 * Scales the source to the requested size, averages the packed ARGB ints along rows and then along
 * columns, and returns a new bitmap. pass serves both directions through its step arguments.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur, across then down.
 */
public final class BlurUtils {
    public static Bitmap blur(Context context, Bitmap source, BlurOptions options) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, options.width, options.height, true);
        int w = options.width;
        int h = options.height;
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows: n=w pixels per line, step 1 between pixels, lineStep w between rows.
        pixels = pass(pixels, w, h, 1, w, options.radius);
        // Columns: the same pass with n=h, step w and lineStep 1.
        pixels = pass(pixels, h, w, w, 1, options.radius);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    // averages each pixel with its neighbours within radius along lines of length n, step apart
    private static int[] pass(int[] in, int n, int lines, int step, int lineStep, int radius) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so fewer pixels are averaged there. With
                // radius 8, pixel 0 averages 9 pixels and pixel 8 averages 17.
                for (int j = Math.max(0, i - radius); j <= Math.min(n - 1, i + radius); j++, count++) {
                    int c = in[line * lineStep + j * step];
                    // >>> keeps alpha unsigned, while the other channels are masked after a signed
                    // shift.
                    a += c >>> 24;
                    r += (c >> 16) & 255;
                    g += (c >> 8) & 255;
                    b += c & 255;
                }
                out[line * lineStep + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
        return out;
    }
}
