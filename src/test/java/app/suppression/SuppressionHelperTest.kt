/*
 * Checks that SuppressionHelper().addSuppressed attaches its second argument to the first as that
 * exception's only suppressed exception.
 */
package app.suppression

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class SuppressionHelperTest {
    @Test
    fun addSuppressedAttachesTheException() {
        val cause = IllegalStateException("cause")
        val exception = RuntimeException("suppressed")
        SuppressionHelper().addSuppressed(cause, exception)
        assertArrayEquals(arrayOf<Throwable>(exception), cause.suppressed)
    }
}
