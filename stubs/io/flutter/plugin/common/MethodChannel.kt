// Stand-in for Flutter's MethodChannel (the engine can't be had here): calls go through
// BinaryMessenger as objects.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) messenger.handlers.remove(name) else messenger.handlers[name] = handler
    }

    /**
     * Calls the Dart listener synchronously, unlike Flutter.
     */
    fun invokeMethod(method: String, arguments: Any?) {
        messenger.invokeDart(name, MethodCall(method, arguments))
    }
}
