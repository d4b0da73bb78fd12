/*
 * On each click, cycles the wave mode: it finds the current mode's index in WaveModes.values(2),
 * moves to the next one, and wraps to the first after the end.
 */
package app.ellatix;

import android.view.View;

public final class SongViewClickListener implements View.OnClickListener {
    private final SongPanel owner;

    public SongViewClickListener(SongPanel songPanel) {
        this.owner = songPanel;
    }

    @Override
    public void onClick(View v) {
        // cycle to the next wave mode
        int modeIndex = owner.waveMode;
        // Indexes from the effective waveMode, so after a forced fallback to 1 the cycle continues
        // from there.
        int currentIndex = WaveModes.ordinal(modeIndex);
        int nextIndex = currentIndex + 1;
        if (nextIndex >= WaveModes.values(2).length)
            nextIndex = 0;
        int[] modes = WaveModes.values(2);
        int newMode = modes[nextIndex];
        owner.setWaveMode(newMode);
    }
}
