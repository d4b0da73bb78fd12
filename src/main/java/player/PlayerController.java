/*
 * Runs playback as a small state machine over PlaybackState codes. play starts, resumes or pauses,
 * depending on the current state. A fresh start creates and links a PlaybackThread and a
 * BufferFillThread, picks the mod or vgm decoder from format, and runs it on a MediaPlayerThread
 * for filePath. pause and resume only flip flags on the two audio threads. stop waits for the
 * decoder to report ended, then stops and joins both threads; filePath and format must be set
 * before a fresh play.
 */
package player;

import java.io.File;

import android.media.session.PlaybackState;

import app.audio.BufferFillThread;
import app.audio.PlaybackThread;
import app.mediaplayer.MediaPlayerController;
import app.mediaplayer.MediaPlayerThread;
import app.util.ThreadUtils;
import tasks.SimpleTask;
import lorrevel.trax.core.GMEPlayer;
import lorrevel.trax.core.ModPlayer;

/**
 * Playback state, in PlaybackState's codes: stopped, paused or playing. Starting creates the
 * playback and buffer-fill threads and a decoder thread for the file.
 */
public final class PlayerController {
    public AudioOutput audioOutput;
    public ModPlayer modPlayer;
    public GMEPlayer vgmPlayer;

    public int state;
    public String filePath;
    public String format;
    public PlaybackThread audioThread;
    public BufferFillThread outputThread;
    public MediaPlayerController decoder;

    /**
     * Points to the most recently constructed controller.
     */
    public static PlayerController instance;
    /**
     * Run by ForwardingListener when a track finishes while playing, so it must be set before
     * then.
     */
    public static SimpleTask progressTask;

    public PlayerController(PositionReporter positionReporter) {
        state = PlaybackState.STATE_STOPPED;
        audioOutput = new AudioOutput();
        modPlayer = new ModPlayer(audioOutput);
        vgmPlayer = new GMEPlayer(audioOutput);
        // One listener is shared by both decoders, so events reach the reporter whichever format
        // plays.
        ForwardingListener forwardingListener = new ForwardingListener(this, positionReporter);
        modPlayer.listener = forwardingListener;
        vgmPlayer.listener = forwardingListener;
        instance = this;
    }

    public final void play() {
        if (state == PlaybackState.STATE_PAUSED) {
            audioThread.stopped = false;
            outputThread.paused = false;
            this.state = PlaybackState.STATE_PLAYING;
        } else if (state == PlaybackState.STATE_PLAYING) {
            pause();
        } else {
            state = PlaybackState.STATE_PLAYING;
            audioThread = new PlaybackThread(audioOutput);
            outputThread = new BufferFillThread(audioOutput.sampleRate);
            // The ring buffer link is set under the output thread's lock before either thread
            // starts.
            synchronized (outputThread) {
                audioThread.ringBuffer = outputThread;
            }
            audioThread.start();
            outputThread.start();
            File source = new File(filePath);
            // Only "mod" and "vgm" are accepted. Any other value, including null, throws.
            if ("mod".equals(format)) {
                decoder = modPlayer;
            } else if ("vgm".equals(format)) {
                decoder = vgmPlayer;
            } else {
                decoder = null;
                throw new RuntimeException("Invalid format: " + format);
            }
            MediaPlayerController p = this.decoder;
            // Position, duration and flags are reset because the same decoder objects serve every
            // track.
            p.position = 0;
            p.duration = 0;
            p.seeking = false;
            Thread t = new MediaPlayerThread(p, source, outputThread);
            p.paused = false;
            p.ended = false;
            p.playing = true;
            t.start();
        }
    }

    public final void pause() {
        if (state != PlaybackState.STATE_PLAYING) {
            return;
        }
        audioThread.stopped = true;
        outputThread.paused = true;
        this.state = PlaybackState.STATE_PAUSED;
    }

    public final void stop() {
        // Calling stop when already stopped does nothing.
        if (state == PlaybackState.STATE_STOPPED) {
            return;
        }
        state = PlaybackState.STATE_STOPPED;
        MediaPlayerController mediaPlayerController = decoder;
        if (mediaPlayerController != null) {
            // Clearing playing tells the decoder to end. The loop below waits 500 ms, then polls
            // ended every 100 ms with no upper limit.
            mediaPlayerController.playing = false;
            // wait until the decoder thread has ended
            ThreadUtils.sleep(500);
            while (!mediaPlayerController.ended) {
                ThreadUtils.sleep(100);
            }
            decoder = null;
        }
        PlaybackThread playbackThread = audioThread;
        if (playbackThread != null) {
            // The audio threads are stopped only after the decoder has ended. They are joined, so
            // neither is alive when the references are cleared.
            playbackThread.active = false;
            outputThread.running = false;
            try {
                playbackThread.join();
                outputThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The references are cleared even if the join was interrupted.
            this.audioThread = null;
            this.outputThread = null;
        }
    }
}
