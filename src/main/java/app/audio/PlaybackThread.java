/*
 * Consumes the filled slots of a BufferFillThread ring and streams them to an Android AudioTrack
 * opened as 16-bit stereo PCM at the output's sample rate. Each taken slot is marked 3 while it is
 * written, copied into the static AudioOutput.pcmBuffer window, then set back to 1 so the filler
 * can reuse it. The loop polls every 10 ms when nothing is ready. When active is cleared it stops
 * and releases the track and exits.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import app.mediaplayer.AudioSettings;
import app.util.ThreadUtils;

import player.AudioOutput;

public final class PlaybackThread extends Thread {
	public static final String TAG = PlaybackThread.class.getSimpleName();
	/**
	 * While true, no new slots are taken, but the loop keeps running until active is cleared.
	 */
	public boolean stopped;
	public AudioSettings controller;
	/**
	 * Cleared from outside to end run. It is checked once per pass, so a slot already being
	 * written still finishes first.
	 */
	public boolean active;
	/**
	 * Must be assigned before start: run synchronizes on it, and a null monitor throws
	 * NullPointerException.
	 */
	public BufferFillThread ringBuffer;
	public PlaybackThread(AudioOutput controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		Log.d(TAG, "play start");
		this.stopped = false;
		this.active = true;
		AudioOutput output = (AudioOutput) this.controller;
		int minBufferSize = AudioTrack.getMinBufferSize(output.sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		int bufferSize = output.bufferSize;
		Log.d(TAG, "buffersize: " + bufferSize + ", minbuffersize" + minBufferSize);
		// The track buffer is the larger of the configured size and the platform minimum. For
		// example, with a configured 4096 and a minimum of 8192, the track uses 8192.
		if (minBufferSize > bufferSize) {
			bufferSize = minBufferSize;
		}
		output.track = new AudioTrack(AudioManager.STREAM_MUSIC, output.sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		output.track.play();
		while (true) {
			AudioBuffer buffer = null;
			synchronized (this.ringBuffer) {
				if (ringBuffer != null && !this.stopped) {
					AudioBuffer nextBuffer = ringBuffer.buffers[ringBuffer.writeIndex];
					// Only a slot the filler marked 2 is taken. Advancing writeIndex under the
					// ring's monitor keeps the slot order shared with BufferFillThread.
					if (nextBuffer.state == 2) {
						buffer = nextBuffer;
						ringBuffer.writeIndex++;
						ringBuffer.writeIndex %= ringBuffer.buffers.length;
					}
				}
			}
			if (buffer != null) {
				// State 3 keeps the filler away while these samples are still in use.
				buffer.state = 3;
				short[] samples = buffer.samples;
				int numSamples = samples.length;
				output.track.write(samples, 0, numSamples);
				// Appends every sample to the shared static window at pcmPosition, overwriting the
				// oldest values once it has wrapped.
				for (int i = 0; i < numSamples; i++) {
					short[] pcmBuffer = AudioOutput.pcmBuffer;
					int position = AudioOutput.pcmPosition;
					AudioOutput.pcmPosition = position + 1;
					pcmBuffer[position] = samples[i];
					// The PCM window wraps at its end.
					if (AudioOutput.pcmPosition == pcmBuffer.length) {
						AudioOutput.pcmPosition = 0;
					}
				}
				// Returns the slot to the filler. Without this, BufferFillThread waits forever on
				// this slot.
				buffer.state = 1;
			} else {
				ThreadUtils.sleep(10L);
			}
			if (!this.active) {
				output.track.stop();
				output.track.release();
				Log.d(TAG, "play stop");
				return;
			}
		}
	}
}
