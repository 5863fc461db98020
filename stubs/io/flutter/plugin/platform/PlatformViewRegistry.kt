// Stand-in for Flutter's platform view registry (the engine can't be had here). The Dart side
// creates a registered view by its type name through createView.
package io.flutter.plugin.platform

import android.content.Context

class PlatformViewRegistry {
    private val factories = HashMap<String, PlatformViewFactory>()

    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewTypeId, factory) == null

    /** The Dart side asks for a view of [viewTypeId]; null when no factory is registered for it. */
    fun createView(context: Context, viewTypeId: String, viewId: Int, args: Any?): PlatformView? =
        factories[viewTypeId]?.create(context, viewId, args)
}
