/*
 * Prepares a song's artwork and then starts playback through the media session. transform crops
 * the loaded bitmap to a square. onBitmap puts that bitmap in the extras, asks the transport
 * controls to play the song's file, and clears the loading indicators of three views.
 */
package player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.session.MediaController;
import android.os.Bundle;

import model.ModSong;
import model.Song;
import tasks.Callback;

public final class MediaPlayTask extends Callback {
    public final PlayerActivity activity;
    public final Bundle extras;
    public final Song song;

    public MediaPlayTask(PlayerActivity activity, Bundle extras, Song song) {
        super(3);
        this.activity = activity;
        this.extras = extras;
        this.song = song;
    }

    // crops the artwork to a centered square unless it is nearly square already
    @Override
    public final Bitmap transform(Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            return null;
        }

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // A zero width or height returns the bitmap unchanged before any ratio is computed.
        if (width * height == 0) {
            return sourceBitmap;
        }

        float aspectRatio = width / (float) height;
        // Ratios from 0.95 up to, but not including, 1.05 count as square. For example, 1000x980
        // gives about 1.02 and is kept.
        if (aspectRatio >= (1 - 0.05f) && aspectRatio < (1 +  0.05f)) {
            return sourceBitmap;
        }

        // The shorter side becomes the square size. For example, 800x600 gives size 600, x 100 and
        // y 0, which takes the middle 600x600.
        int size = (aspectRatio > 1) ? height : width;
        int x = (width - size) / 2;
        int y = (height - size) / 2;
        Rect src = new Rect(x, y, x + size, y + size);
        Rect dest = new Rect(0, 0, size, size);
        // RGB_565 has no alpha channel, so any transparency in the source is lost.
        Bitmap dstBmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstBmp);
        Paint p = new Paint();
        p.setAntiAlias(true);
        canvas.drawBitmap(sourceBitmap, src, dest, p);
        // The source is recycled here, so it cannot be used after a cropped copy is returned.
        sourceBitmap.recycle();
        return dstBmp;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        extras.putParcelable("icon", bitmap);
        MediaController.TransportControls controls = activity.getMediaController().getTransportControls();
        Song s = song;
        // Any song that is not a ModSong is sent with the vgm scheme. The id is the scheme, then
        // ":/", then the absolute path.
        String mediaId = (s instanceof ModSong ? "mod" : "vgm") + ":/" + s.file.getAbsolutePath();
        // s.file must already be set here. SongDownloadTask sets it in execute, before it loads
        // the artwork with this callback.
        controls.playFromMediaId(mediaId, extras);
        controls.play();
        activity.firstLayout.loadingIndicator.setIsLoading(false);
        activity.homeSections.loadingIndicator.setIsLoading(false);
        activity.thumbnail.loadingIndicator.setIsLoading(false);
    }
}
