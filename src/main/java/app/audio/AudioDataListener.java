package app.audio;

// Callback interface for audio data retrieval
public interface AudioDataListener {
    void onData(byte[] buffer);
}
