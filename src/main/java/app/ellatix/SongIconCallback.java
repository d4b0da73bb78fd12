/*
 * Receives the song's artwork bitmap and shows it in the panel's icon view. It then sets a blurred
 * copy as the panel background and finally runs the optional onLoaded action.
 */
package app.ellatix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import blur.BlurOptions;
import blur.BlurUtils;
import tasks.Callback;
import util.Action;

import lorrevel.trax.android.R;

public final class SongIconCallback extends Callback {
    private final SongPanel songPanel;
    private final Action onLoaded;

    public SongIconCallback(SongPanel songPanel, Action action) {
        super(3);
        this.songPanel = songPanel;
        this.onLoaded = action;
    }

    @Override
    public void onBitmap(Bitmap bmp) {
        ImageView icon = (ImageView) this.songPanel.findView(R.id.imgSelectedSongIcon);
        icon.setImageBitmap(bmp);
        ImageView bkg = (ImageView) this.songPanel.findView(R.id.panel_song_background);
        Context context = this.songPanel.activity;
        BlurOptions opts = new BlurOptions();
        // The blur options take the source bitmap's own width and height.
        opts.width = bmp.getWidth();
        opts.height = bmp.getHeight();
        Bitmap blurred = BlurUtils.blur(bkg.getContext(), bmp, opts);
        // Wrapped with the activity's resources so the drawable is scaled for that context's
        // display density.
        bkg.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
        // onLoaded may be null; in that case the method ends once the background is set.
        if (this.onLoaded != null)
            this.onLoaded.execute();
    }
}
