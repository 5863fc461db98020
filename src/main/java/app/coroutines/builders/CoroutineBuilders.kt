@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.builders

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted as interceptedByStdlib
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates an unintercepted coroutine that runs this suspending function on [receiver]
 * and resumes [completion] with its result.
 */
public fun <T, R> (suspend T.() -> R).createCoroutineUnintercepted(
    receiver: T,
    completion: Continuation<R>
): Continuation<Unit> {
    // Completion is wrapped by the debug probe before any coroutine is built on it.
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas extend BaseContinuationImpl and build their own state machine; any
    // other suspend function is called through Function2.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else createCoroutineFromSuspendFunction(probeCompletion) {
        @Suppress("UNCHECKED_CAST")
        (this as Function2<T, Continuation<R>, Any?>).invoke(receiver, it)
    }
}

// The returned continuation runs [block] on its first resume and passes the result through on the second.
@Suppress("UNCHECKED_CAST")
private inline fun <T> createCoroutineFromSuspendFunction(
    completion: Continuation<T>,
    crossinline block: (Continuation<T>) -> Any?
): Continuation<Unit> {
    val context = completion.context
    // An empty context gets RestrictedContinuationImpl, which has no context to intercept with.
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        // Rethrows a failure passed to the first resume, so block never starts.
                        result.getOrThrow()
                        block(this)
                    }
                    1 -> {
                        label = 2
                        // Reached only if block suspended; this value becomes the coroutine's
                        // result.
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
    } else {
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
    }
}

/**
 * Intercept continuation with [ContinuationInterceptor].
 *
 * Casts [this] to [ContinuationImpl] and calls [ContinuationImpl.intercepted];
 * any other continuation is returned as is.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    // Kotlin 2 resolves a call of ContinuationImpl's internal intercepted() from here to this
    // extension itself (endless recursion); the standard library's public one makes that call.
    interceptedByStdlib()
