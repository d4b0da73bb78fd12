package lorrevel.trax.core;

import java.io.File;

import app.audio.AudioDataListener;
import app.mediaplayer.MediaPlayerController;

import player.AudioOutput;

/**
 * A decoder in the native trax-corelib; ModPlayer and GMEPlayer differ only in how open reads a
 * file.
 */
public abstract class NativeDecoder extends MediaPlayerController {
	// Set by initNative, which runs from the base constructor, before any field initializer here.
	public long handle;

	public NativeDecoder(AudioOutput settings) {
		super(settings);
	}

	@Override
	public native void initNative();

	// Opens the file, sets duration; false when the decoder cannot open it.
	abstract boolean open(String path, int sampleRate);

	// Fills buffer with stereo 16-bit PCM, sets position, calls onProgress, clears playing at
	// the end.
	private native void render(byte[] buffer);

	@Override
	public AudioDataListener openFile(File file) {
		// settings comes from the base controller; its sample rate is what open decodes at.
		if (!open(file.getPath(), settings.sampleRate)) {
			// Null means the file could not be opened, and no listener is made.
			return null;
		}
		// The listener has no state of its own. Each buffer it is given is filled in place by
		// render.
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
		// position is written by render, so it moves only while buffers are being pulled.
		return position;
	}
}
