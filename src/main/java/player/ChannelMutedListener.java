package player;

/**
 * Told when the user mutes or unmutes a channel's wave.
 */
public interface ChannelMutedListener {
    /**
     * muted is true to silence the channel and false to restore it.
     */
    void onChannelMuted(int channel, boolean muted);
}
