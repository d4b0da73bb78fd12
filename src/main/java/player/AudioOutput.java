/*
 * Holds the audio track and a static 4096-sample PCM buffer with its shared position.
 */
package player;

import android.media.AudioTrack;

import app.mediaplayer.AudioSettings;

public final class AudioOutput extends AudioSettings {
    public static short[] pcmBuffer = new short[4096];
    public AudioTrack track;
    public static int pcmPosition;
}
