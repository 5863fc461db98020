// Stand-in for the Flutter engine (a host program that can't be had here): it holds the
// messenger that the Dart side is played through and the platform view registry.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformViewRegistry

class FlutterEngine {
    class DartExecutor {
        val binaryMessenger = BinaryMessenger()
    }

    class PlatformViewsController {
        val registry = PlatformViewRegistry()
    }

    val dartExecutor = DartExecutor()
    val platformViewsController = PlatformViewsController()
}
