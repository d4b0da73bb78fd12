package lorrevel.trax.core;

import java.io.File;

import app.audio.AudioDataListener;
import app.mediaplayer.MediaPlayerController;

import player.AudioOutput;

/**
 * Module decoder: plays .mod and other tracker formats through libopenmpt in the native
 * trax-corelib.
 */
public final class ModPlayer extends MediaPlayerController {
	// Set by initNative, which runs from the base constructor, before any field initializer here.
	public long handle;

	public ModPlayer(AudioOutput settings) {
		super(settings);
	}

	@Override
	public native void initNative();

	// Opens the file, sets duration; false when it is not a module.
	private native boolean open(String path, int sampleRate);

	// Fills buffer with stereo 16-bit PCM, sets position, calls onProgress, clears playing at
	// the end.
	private native void render(byte[] buffer);

	@Override
	public AudioDataListener openFile(File file) {
		if (!open(file.getPath(), settings.sampleRate)) {
			return null;
		}
		return new AudioDataListener() {
			@Override
			public void onData(byte[] buffer) {
				render(buffer);
			}
		};
	}

	@Override
	public native void setBand(int band, boolean value);

	@Override
	public native int[] getSpectrum(int bands);

	@Override
	public native void stopPlayback();

	@Override
	public int getPosition() {
		return position;
	}

	public native int getChannelCount();

	/** The channel's last 64 levels, 0..1000, oldest first. */
	public native int[] getWave(int channel);
}
