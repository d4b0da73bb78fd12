/*
 * Sets a view's layout width and height both to its current width, making it square. A width of 0
 * means it is not measured yet, so the size is left unchanged.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;

public final class ResizeToWidth implements Runnable {
    public final View v;

    public ResizeToWidth(View view) {
        this.v = view;
    }

    @Override
    public final void run() {
        int width = this.v.getWidth();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.v.getLayoutParams();
        if (width != 0) {
            params.width = width;
        }
        if (width != 0) {
            params.height = width;
        }
        this.v.setLayoutParams(params);
    }
}
