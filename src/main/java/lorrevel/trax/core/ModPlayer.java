package lorrevel.trax.core;

import player.AudioOutput;

/**
 * Module decoder: plays .mod and other tracker formats through libopenmpt in the native
 * trax-corelib.
 */
public final class ModPlayer extends NativeDecoder {
	public ModPlayer(AudioOutput settings) {
		super(settings);
	}

	// Opens the file, sets duration; false when it is not a module.
	@Override
	native boolean open(String path, int sampleRate);

	/**
	 * The open module's channel count. getWave's channel argument ranges over these channels.
	 */
	public native int getChannelCount();

	/** The channel's last 64 levels, 0..1000, oldest first. */
	public native int[] getWave(int channel);
}
