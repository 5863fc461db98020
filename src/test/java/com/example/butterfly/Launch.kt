package com.example.butterfly

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): builds MainActivity under Robolectric and plays the Dart side
 * for the one call given by -Dchannel, -Dmethod and -Dargs (a plain string, or key=value pairs
 * split by commas for a map argument), printing the reply.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun run() {
        val activity = startMainActivity()
        val args = System.getProperty("args")?.let { text ->
            if ('=' !in text) text else text.split(',').associate { it.substringBefore('=') to it.substringAfter('=') }
        }
        val reply = activity.call(System.getProperty("channel"), System.getProperty("method"), args)
        val answer = when {
            reply.errorCode != null -> "error ${reply.errorCode}"
            reply.notImplemented -> "not implemented"
            // The handler answers later, after a permission or activity result.
            reply.answers.isEmpty() -> "none yet"
            else -> reply.answers.joinToString()
        }
        System.err.println("reply: $answer")
    }
}
