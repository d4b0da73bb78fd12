package app.mediaplayer;

// Callback interface for audio playback
public interface PlayerListener {
	void onProgress(int current, int total);
	void onPlaybackStarted();
	void onPlaybackFinished();
}
