/*
 * Tests createCoroutineUnintercepted and intercepted from this package. Each test wraps a suspend
 * function with a String receiver in a coroutine whose completion only records its result, then
 * resumes it by hand. The lambda and shout finish at once, while echo stores its continuation in
 * the file-level waiting so the test can resume it later. The interceptor test checks that
 * intercepted returns what the context's ContinuationInterceptor handed out, and that resuming
 * that continuation still runs the body.
 */
package app.coroutines.builders

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * Shared by every echo call; the tests reset it to null first so a continuation left from an
 * earlier step can't be mistaken for a new one.
 */
private var waiting: Continuation<String>? = null

/**
 * Suspends by returning COROUTINE_SUSPENDED; the value later passed to waiting is put before the
 * receiver, so resuming with "x" on "abc" gives "xabc".
 */
private suspend fun String.echo(): String =
    suspendCoroutineUninterceptedOrReturn<String> { waiting = it; COROUTINE_SUSPENDED } + this

private suspend fun String.shout(): String = uppercase()

class CoroutineBuildersTest {
    // Records the coroutine's final result, so a null result means the coroutine hasn't finished;
    // its context is where the interceptor is placed.
    private class Completion<T>(override val context: CoroutineContext = EmptyCoroutineContext) : Continuation<T> {
        var result: Result<T>? = null
        override fun resumeWith(result: Result<T>) {
            this.result = result
        }
    }

    @Test
    fun runsTheFunctionOnItsReceiverAndResumesTheCompletion() {
        val lambda: suspend String.() -> Int = { length }
        val counted = Completion<Int>()
        // Resuming with Unit starts the body, which returns "abc".length, 3.
        lambda.createCoroutineUnintercepted("abc", counted).resume(Unit)
        assertEquals(Result.success(3), counted.result)

        // A function that is no suspend lambda, suspending before it returns.
        waiting = null
        val echoed = Completion<String>()
        String::echo.createCoroutineUnintercepted("abc", echoed).resume(Unit)
        // echo has suspended, so the completion holds no result yet.
        assertNull(echoed.result)
        waiting!!.resume("x")
        assertEquals(Result.success("xabc"), echoed.result)

        // A failure passed to the first resume reaches the completion; the function never starts.
        waiting = null
        val failed = Completion<String>()
        val error = IllegalStateException()
        String::echo.createCoroutineUnintercepted("abc", failed).resumeWith(Result.failure(error))
        // waiting staying null shows that echo's body never ran.
        assertNull(waiting)
        assertEquals(Result.failure<String>(error), failed.result)
    }

    @Test
    fun interceptedHandsBackTheInterceptorsContinuation() {
        val handedOut = mutableListOf<Continuation<*>>()
        val interceptor = object : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
            // Wraps each continuation it is asked to intercept and records the wrapper, so the
            // test can compare it with what intercepted returns.
            override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
                Continuation<T>(continuation.context) { continuation.resumeWith(it) }.also { handedOut.add(it) }
        }
        val completion = Completion<String>(interceptor)
        val intercepted = String::shout.createCoroutineUnintercepted("abc", completion).intercepted()
        assertSame(handedOut.single(), intercepted)
        intercepted.resume(Unit)
        assertEquals(Result.success("ABC"), completion.result)
        // A continuation that can't be intercepted is handed back as it is.
        assertSame(completion, completion.intercepted())
    }
}
