package lorrevel.trax.core;

import player.AudioOutput;

/**
 * Video-game music decoder: plays .vgm and other chip formats through libgme in the native
 * trax-corelib.
 */
public final class GMEPlayer extends NativeDecoder {
	/**
	 * Each instance is tied to one AudioOutput, passed on to NativeDecoder.
	 */
	public GMEPlayer(AudioOutput settings) {
		super(settings);
	}

	// Opens the file's first track, sets duration; false when libgme cannot open it.
	@Override
	native boolean open(String path, int sampleRate);
}
