// Stand-in for Flutter's PlatformViewFactory (the engine can't be had here): creation
// arguments pass as objects, so it takes no codec.
package io.flutter.plugin.platform

import android.content.Context

abstract class PlatformViewFactory {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}
