// Stand-in for the Flutter engine's messenger (the engine can't be had here): no codec bytes,
// values pass as objects. The Dart side is played through it: dartCall runs a channel's handler,
// and setDartListener hears what native code invokes on a channel.
package io.flutter.plugin.common

/**
 * A class here; Flutter's BinaryMessenger is an interface.
 */
class BinaryMessenger {
    internal val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
    private val dartListeners = HashMap<String, (MethodCall) -> Unit>()

    /** The Dart side calls [channel]; a channel with no handler answers notImplemented. */
    fun dartCall(channel: String, call: MethodCall, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }

    /** The Dart side listens to what native code invokes on [channel]. */
    fun setDartListener(channel: String, listener: ((MethodCall) -> Unit)?) {
        if (listener == null) dartListeners.remove(channel) else dartListeners[channel] = listener
    }

    internal fun invokeDart(channel: String, call: MethodCall) {
        dartListeners[channel]?.invoke(call)
    }
}
