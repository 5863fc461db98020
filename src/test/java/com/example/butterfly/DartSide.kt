package com.example.butterfly

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the Dart side got back for one call. */
class Reply : MethodChannel.Result {
    /**
     * A list rather than one slot, so a handler that answers twice shows up as two entries.
     */
    val answers = mutableListOf<Any?>()
    var errorCode: String? = null
    var notImplemented = false

    /**
     * Throws unless exactly one success came back, so reading value also checks the call was
     * answered once.
     */
    val value: Any? get() = answers.single()

    override fun success(result: Any?) {
        answers.add(result)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        this.errorCode = errorCode
    }

    override fun notImplemented() {
        notImplemented = true
    }
}

/** Starts MainActivity as the app does (onCreate runs configureFlutterEngine) and resumes it. */
fun startMainActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Plays the Dart side: calls [method] on [channel] and lets the main thread run what it posted. */
fun MainActivity.call(channel: String, method: String, arguments: Any? = null): Reply {
    val reply = Reply()
    flutterEngine!!.dartExecutor.binaryMessenger.dartCall(channel, MethodCall(method, arguments), reply)
    // Handlers may post their answer to the main looper; idling runs those posts before the reply
    // is returned.
    idleMain()
    return reply
}
