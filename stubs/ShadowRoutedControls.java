/*
 * Commands from any controller go to whichever session callback was set last; Android sends each
 * controller's commands only to its own session.
 */
package stubs;

import android.media.session.MediaController;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the system's media-session routing: a controller's transport commands reach the
 * session's callback on the session's handler (see ShadowRoutedSession).
 */
@Implements(MediaController.TransportControls.class)
public class ShadowRoutedControls {
    @Implementation
    protected void __constructor__(MediaController controller) {
        ShadowRoutedSession.controllers.add(controller);
    }

    @Implementation
    protected void play() {
        ShadowRoutedSession.handler.post(() -> ShadowRoutedSession.callback.onPlay());
    }

    @Implementation
    protected void pause() {
        ShadowRoutedSession.handler.post(() -> ShadowRoutedSession.callback.onPause());
    }

    @Implementation
    protected void playFromMediaId(String mediaId, Bundle extras) {
        ShadowRoutedSession.handler.post(() -> ShadowRoutedSession.callback.onPlayFromMediaId(mediaId, extras));
    }

    @Implementation
    protected void sendCustomAction(String action, Bundle extras) {
        ShadowRoutedSession.handler.post(() -> ShadowRoutedSession.callback.onCustomAction(action, extras));
    }
}
