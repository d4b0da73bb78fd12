/*
 * Holds no value. getValue always ends with a NullPointerException from throw null.
 */
package app.result;

import java.io.Serializable;

public final class Never<T> implements Serializable {
    public final T getValue() {
        throw null;
    }
}
