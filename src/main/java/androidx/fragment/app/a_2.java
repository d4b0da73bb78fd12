package androidx.fragment.app;

/**
 * Helpers for the wave modes 1..n, kept as plain ints.
 */
public final class a_2 {
    public static int a(int mode) {
        return mode - 1;
    }

    public static int[] b(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }
}
