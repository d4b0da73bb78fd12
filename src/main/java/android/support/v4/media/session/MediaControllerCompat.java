package android.support.v4.media.session;

import android.app.Activity;
import android.media.session.MediaController;
import android.os.Bundle;

/**
 * The activity's media controller, and its transport controls as e_2.
 */
public final class MediaControllerCompat {
    public final MediaController controller;

    public MediaControllerCompat(MediaController controller) {
        this.controller = controller;
    }

    public static MediaControllerCompat getMediaController(Activity activity) {
        return new MediaControllerCompat(activity.getMediaController());
    }

    public static MediaControllerCompat a(Activity activity) {
        return getMediaController(activity);
    }

    public e_2 b() {
        return new e_2(controller.getTransportControls());
    }

    // a custom action needs a name
    public static void c(Bundle extras, String action) {
        if (action == null || action.isEmpty()) {
            throw new IllegalArgumentException("customAction cannot be null or empty");
        }
    }

    /**
     * The transport controls that send commands to the session.
     */
    public static final class e_2 {
        public final MediaController.TransportControls a;

        public e_2(MediaController.TransportControls controls) {
            this.a = controls;
        }
    }
}
