package app.mediaplayer;

import java.io.File;

import app.audio.AudioDataListener;

import player.AudioOutput;

// Abstract base class for MediaPlayerController
public abstract class MediaPlayerController {
    /**
     * Called from the constructor, so a subclass must not rely on its own field initializers
     * inside this method.
     */
    public abstract void initNative();
    public abstract void setBand(int band, boolean value);

    public int position;

    public int duration;

    // Variable that indicates if the player is playing
    public boolean playing = false;

    // Variable that indicate if playback has ended
    public boolean ended = true;

    // Variable that indicate if playback is paused
    public boolean paused = false;

    // Variable that indicate if playback is being executed
    public boolean seeking = false;

    // AudioSettings object
    public AudioSettings settings;

    // File player listener
    public PlayerListener listener;

    // Abstract methods
    public abstract AudioDataListener openFile(File file);
    public abstract int[] getSpectrum(int bands);
    public abstract void stopPlayback();
    public abstract int getPosition();

    // Constructor
    public MediaPlayerController(AudioOutput settings) {
        this.settings = settings; // Set the audio settings
        this.initNative();
    }

    // Load native library
    static {
        System.loadLibrary("trax-corelib");
    }
}
