/*
 * Runs the producer side of a four-slot audio ring. The thread pulls bytes from whichever
 * AudioDataListener MediaPlayerThread has installed, decodes them into 16-bit samples, and marks
 * the slot filled so PlaybackThread can take it. Each slot's state moves from 1 (free), to 2
 * (filled), to 3 (being played), and back to 1. This thread only fills slots in state 1, and
 * PlaybackThread only takes slots in state 2. readIndex here and writeIndex in PlaybackThread each
 * walk the four slots in order.
 */
package app.audio;

import java.util.Arrays;

import app.util.ThreadUtils;

public final class BufferFillThread extends Thread {
	/**
	 * Next slot this thread fills. It is advanced modulo the ring length after each fill.
	 */
	public int readIndex = 0;
	public boolean running;
	public AudioBuffer[] buffers;
	public int periodMillis = 100;
	/**
	 * Next slot the playback thread consumes. This class never advances it.
	 */
	public int writeIndex = 0;
	public boolean paused;
	public AudioDataListener dataListener;
	/**
	 * Guards dataListener and the choice between pulling data and writing silence, together with
	 * MediaPlayerThread.
	 */
	public String lock = "";
	/**
	 * Copies of the first 240 sample pairs of the latest buffer: even sample indices go left, odd
	 * go right.
	 */
	public int[] leftChannel = new int[240];
	public int[] rightChannel = new int[240];

	/**
	 * The size is divided by periodMillis and then rounded up to a power of two of at least 2. For
	 * example, 4096 becomes 40, then 64, so each of the four buffers holds 256 samples in 512
	 * bytes.
	 */
	public BufferFillThread(int bufferSize) {
		bufferSize /= periodMillis;
		int bufferSize2 = 2;
		while (bufferSize2 < bufferSize) {
			bufferSize2 *= 2;
		}
		this.buffers = new AudioBuffer[4];
		for (int i = 0; i < 4; i++) {
			buffers[i] = new AudioBuffer(bufferSize2);
		}
	}

	@Override
	public final void run() {
		int i;
		this.running = true;
		while (this.running) {
			long start = System.currentTimeMillis();
			// The deadline is counted from zero, so a buffer is due on every pass
			long deadline = 0L + (long) this.periodMillis;
			long remaining = deadline - start;
			if (remaining <= 0) {
				AudioBuffer buffer = this.buffers[this.readIndex];
				// Blocks until the playback thread hands this slot back, but gives up if running
				// is cleared meanwhile.
				while (running && buffer.state != 1) {
					ThreadUtils.sleep(1L);
				}
				if (!running) {
					break;
				}
				synchronized (lock) {
					// With no listener, or while paused, the slot is filled with zeros (silence)
					// and the thread sleeps 50 ms to avoid spinning.
					if (dataListener != null && !paused) {
						dataListener.onData(buffer.rawBytes);
					} else {
						Arrays.fill(buffer.rawBytes, (byte) 0);
						ThreadUtils.sleep(50L);
					}
				}
				if (buffer.encoding == 1) {
					for (i = 0; i < buffer.samples.length; i++) {
						short short1 = (short) buffer.rawBytes[i * 2];
						short short2 = (short) buffer.rawBytes[(i * 2) + 1];
						buffer.samples[i] = (short) (short1 + (short2 << 8));
					}
				} else {
					// Constructed buffers take this branch, because AudioBuffer sets encoding to
					// 2. Each byte is widened as unsigned and the pair is read low byte first. For
					// example, bytes -1 and 0x7F give 255 + (127 << 8) = 32767.
					for (i = 0; i < buffer.samples.length; i++) {
						short short1 = (short) buffer.rawBytes[i * 2];
						short short2 = (short) buffer.rawBytes[(i * 2) + 1];
						int v1 = short1;
						int v2 = short2;
						if (v1 < 0) {
							v1 += 256;
						}
						if (v2 < 0) {
							v2 += 256;
						}
						buffer.samples[i] = (short) (v1 + (v2 << 8));
					}
				}
				// State 2 publishes the slot to PlaybackThread. The decode above must finish
				// before this line.
				buffer.state = 2;
				this.readIndex++;
				this.readIndex %= this.buffers.length;
				for (int j = 0; j < leftChannel.length; j++) {
					leftChannel[j] = buffer.samples[j * 2];
					rightChannel[j] = buffer.samples[(j * 2) + 1];
				}
			} else if (remaining > (long) (this.periodMillis / 2)) {
				ThreadUtils.sleep((long) (this.periodMillis / 2));
			}
		}
	}
}
