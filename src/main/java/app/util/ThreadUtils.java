package app.util;

/**
 * Sleeps the current thread, ignoring interruption.
 */
public final class ThreadUtils {
    public static void sleep(long millis) {
        try {
            // An interruption just ends the sleep early, and the interrupt flag is left cleared.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // the caller's loop checks its own flags
        }
    }
}
