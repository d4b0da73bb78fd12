package app.service;

import android.media.MediaMetadata;

/**
 * What the audio service's session last reported: the song, its position and duration.
 */
public final class ServiceState {
    public MediaMetadata metadata;
    public long position;
    public long duration = -1;
}
