/*
 * Null-aware helpers: one throws NullPointerException naming a null parameter, the other compares
 * two values of which either may be null.
 */
package app.internal;

/**
 * Parameter and equality checks.
 */
public final class Checks {
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
