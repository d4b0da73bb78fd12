/*
 * Checks Result.Failure. Two failures are equal only when they hold the very same exception, since
 * two IOExceptions with one message still differ. exceptionOrNull gives a failure's exception, and
 * null for any other value. toString wraps the exception's text, and a null exception throws
 * NullPointerException.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.junit.Test;

public class ResultTest {
    @Test
    public void failuresCompareByTheirExceptionAndGiveItBack() {
        IOException e = new IOException("x");
        assertEquals(new Result.Failure(e), new Result.Failure(e));
        assertNotEquals(new Result.Failure(e), new Result.Failure(new IOException("x")));
        assertSame(e, Result.exceptionOrNull(new Result.Failure(e)));
        assertNull(Result.exceptionOrNull("value"));
        assertEquals("Failure(java.io.IOException: x)", new Result.Failure(e).toString());
    }

    @Test(expected = NullPointerException.class)
    public void aFailureNeedsAnException() {
        new Result.Failure(null);
    }
}
