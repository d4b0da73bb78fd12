/*
 * Holds one block of audio as little-endian bytes plus their decoded 16-bit samples, with a state
 * flag for handoff between threads.
 */
package app.audio;

public final class AudioBuffer {
	public byte[] rawBytes;
	public volatile int state = 1;
	public short[] samples;
	public int encoding = 1;

	public AudioBuffer(int bufferSize) {
		this.samples = new short[bufferSize * 4];
		this.rawBytes = new byte[bufferSize * 8];
		this.encoding = 2;
	}
}
