package app.waves;

import android.view.View;

import lorrevel.trax.android.views.WaveContainer;

/**
 * Toggles the clicked channel's mute state: in the container, on the view and for the listener.
 */
public final class WaveClickListener implements View.OnClickListener {
    public final WaveContainer container;

    public WaveClickListener(WaveContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Must be attached only to WaveView instances, or the cast fails.
        WaveView wave = (WaveView) v;
        // mutedStates holds the state, and the view and listener follow it. channel must index
        // within it.
        boolean muted = !container.mutedStates[wave.channel];
        container.mutedStates[wave.channel] = muted;
        wave.setMuted(muted);
        // The listener is optional.
        if (container.mutedListener != null) {
            container.mutedListener.onChannelMuted(wave.channel, muted);
        }
    }
}
