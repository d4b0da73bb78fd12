package player;

/**
 * Mutes or unmutes the channel in what the module decoder plays.
 */
public interface OnChannelMuted extends ChannelMutedListener {
    @Override
    default void onChannelMuted(int channel, boolean muted) {
        // Goes through the shared player instance, so it must exist before any mute.
        PlayerController.instance.modPlayer.setBand(channel, muted);
    }
}
