package stubs;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Stand-in for the device's audio output: a write of 16-bit samples blocks for as long as they
 * play, as on a device, which paces playback (Robolectric's own track takes them at once).
 */
@Implements(AudioTrack.class)
public class ShadowPacedAudioTrack extends ShadowAudioTrack {
    @RealObject
    AudioTrack track;

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        try {
            // Sleeps even when blocking is false, unlike a device.
            Thread.sleep(size * 1000L / (track.getSampleRate() * track.getChannelCount()));
        } catch (InterruptedException e) {
            return 0;
        }
        return size;
    }
}
