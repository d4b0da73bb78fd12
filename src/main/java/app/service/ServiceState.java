package app.service;

import android.media.MediaMetadata;

/**
 * What the audio service's session last reported: the song (with its duration) and its position.
 */
public final class ServiceState {
    public MediaMetadata metadata;
    /**
     * In milliseconds, as PlaybackState expects. It is set only by action_position.
     */
    public long position;
}
