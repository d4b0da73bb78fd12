package app.ellatix;

/**
 * Helpers for the wave modes 1..n, kept as plain ints.
 */
public final class WaveModes {
    public static int ordinal(int mode) {
        // Modes start at 1, so mode 1 is ordinal 0.
        return mode - 1;
    }

    public static int[] values(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            // E.g. count 3 gives {1, 2, 3}.
            modes[i] = i + 1;
        }
        return modes;
    }
}
