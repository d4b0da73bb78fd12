package app.mediaplayer;

// Base class for audio output settings
public abstract class AudioSettings {
	public int sampleRate = 44100;        // Default sample rate
	public int bufferSize = 4096; // Default buffer size
}
