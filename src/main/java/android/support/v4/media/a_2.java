package android.support.v4.media;

/**
 * String helpers: a builder from a string, and the name of a favorite action.
 */
public final class a_2 {
    public static StringBuilder c(String s) {
        return new StringBuilder(s);
    }

    // 1 adds a favorite, 2 removes it
    public static String g(int action) {
        return action == 1 ? "ADD" : "REMOVE";
    }
}
