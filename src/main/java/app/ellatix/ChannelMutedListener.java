/*
 * Channel-mute listener that SongPanel registers on its wave container; it declares no members.
 */
package app.ellatix;

import player.OnChannelMuted;

public final class ChannelMutedListener implements OnChannelMuted {
}
