/*
 * Plays one file on its own thread. openFile supplies the data listener. A null listener means the
 * open failed: playback is stopped and reported as finished. Otherwise the listener is installed
 * into the BufferFillThread under its lock and the thread polls every 10 ms until playing is
 * cleared or paused is set. It then detaches the listener under the same lock and stops playback.
 * Both paths end by clearing playing, setting ended and calling onPlaybackFinished.
 */
package app.mediaplayer;

import java.io.File;

import app.audio.BufferFillThread;
import app.util.ThreadUtils;

public final class MediaPlayerThread extends Thread {
	public final BufferFillThread bufferThread;
	public final MediaPlayerController controller;
	public final File file;
	@Override
	public final void run() {
		final var dataListener = this.controller.openFile(this.file);
		if (dataListener != null) {
			this.controller.seeking = true;
			var listener = this.controller.listener;
			if (listener != null) {
				listener.onPlaybackStarted();
			}
			// Installing under the lock keeps the fill thread from switching between real data and
			// silence halfway through a buffer.
			synchronized (bufferThread.lock) {
				bufferThread.dataListener = dataListener;
			}
			// Clears the fill thread's paused flag on every poll, so it keeps pulling data for as
			// long as this loop runs.
			while (this.controller.playing && !this.controller.paused) {
				this.bufferThread.paused = false;
				ThreadUtils.sleep(10L);
			}
			this.controller.seeking = false;
			// Detaching before stopPlayback makes the fill thread fall back to writing silence.
			synchronized (bufferThread.lock) {
				bufferThread.dataListener = null;
			}
			this.controller.stopPlayback();
		} else {
			this.controller.stopPlayback();
		}
		this.controller.playing = false;
		this.controller.ended = true;
		var listener = this.controller.listener;
		if (listener != null) {
			listener.onPlaybackFinished();
		}
	}

	public MediaPlayerThread(MediaPlayerController controller, File file, BufferFillThread bufferThread) {
		super("MediaPlayerControllerThread");
		this.controller = controller;
		this.file = file;
		this.bufferThread = bufferThread;
	}
}
