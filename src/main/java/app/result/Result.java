/*
 * Holds outcome helpers where a value is passed as a plain Object. A Failure wraps a non-null
 * Throwable, and exceptionOrNull unwraps it.
 */
package app.result;

import java.io.Serializable;

import app.internal.Checks;

public final class Result<T> implements Serializable {

    public static final class Failure implements Serializable {
        public final Throwable exception;

        /**
         * A null exception is rejected by Checks.checkParameterNotNull before the field is set, so
         * hashCode can rely on a non-null value.
         */
        public Failure(Throwable exception) {
            Checks.checkParameterNotNull(exception, "exception");
            this.exception = exception;
        }

        @Override
        public final String toString() {
            return new StringBuilder("Failure(").append(this.exception).append(')').toString();
        }

        @Override
        public final boolean equals(Object obj) {
            return (obj instanceof Failure) && Checks.areEqual(this.exception, ((Failure) obj).exception);
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }
    }

    /**
     * Returns the wrapped exception only for a Failure. Any other object, including null, gives
     * null.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
