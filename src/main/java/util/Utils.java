/*
 * Small text helpers for null-or-empty checks, id parsing and m:ss times.
 */
package util;

/**
 * Text helpers.
 */
public final class Utils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static int parseId(String s) {
        // Throws NumberFormatException on text that is not a whole number.
        return Integer.parseInt(s);
    }

    // e.g. 65 gives "1:05"
    public static String formatTime(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
