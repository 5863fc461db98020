// Stand-in for Flutter's MethodCall (the engine can't be had here).
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?) {
    /** Reads [key] of a map argument; null when absent or when the argument is not a map. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}
