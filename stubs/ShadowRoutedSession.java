/*
 * Callback, handler and controllers are shared by all sessions, and each new session drops earlier
 * controllers; Android keeps these per session.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/**
 * Stand-in for the system's media-session routing, which Robolectric lacks: keeps the session's
 * callback for ShadowRoutedControls, and hands the session's playback state and metadata on to
 * the controllers' callbacks.
 */
@Implements(MediaSession.class)
public class ShadowRoutedSession extends ShadowMediaSession {
    static MediaSession.Callback callback;
    static Handler handler;
    static final List<MediaController> controllers = new ArrayList<>();

    @Override
    @Implementation
    protected void __constructor__(Context context, String tag) {
        super.__constructor__(context, tag);
        controllers.clear();
    }

    @Implementation
    protected void setCallback(MediaSession.Callback callback, Handler handler) {
        ShadowRoutedSession.callback = callback;
        // A null handler means the main looper here, where Android uses the calling thread's
        // looper.
        ShadowRoutedSession.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    @Implementation
    protected void setPlaybackState(PlaybackState state) {
        for (MediaController controller : controllers) {
            ((ShadowMediaController) Shadow.extract(controller)).executeOnPlaybackStateChanged(state);
        }
    }

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        for (MediaController controller : controllers) {
            ((ShadowMediaController) Shadow.extract(controller)).executeOnMetadataChanged(metadata);
        }
    }
}
