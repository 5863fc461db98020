/*
 * For each platform view of a type, Flutter calls create, which opens a method channel named from
 * the view type and view id and hands it, the creation arguments and the activity to a new
 * CameraPlatformView. The two subclasses only fix the view type string.
 */
package bridge

import android.content.Context
import app.ble.CameraPlatformView
import com.example.butterfly.MainActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Creates the camera views of [viewType]; each view talks over its own channel named
 * "<viewType>_<viewId>".
 */
open class CameraViewTypeFactory(
    private val flutterEngine: FlutterEngine,
    private val activity: MainActivity,
    private val viewType: String
) : PlatformViewFactory() {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        @Suppress("UNCHECKED_CAST")
        val creationParams = args as? Map<String?, Any?>
        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "${viewType}_$viewId")
        return CameraPlatformView(context, viewId, creationParams, channel, activity)
    }
}

class EndTripCameraFactory(flutterEngine: FlutterEngine, activity: MainActivity) :
    CameraViewTypeFactory(flutterEngine, activity, "EndTripNativeCameraAndroid")

class ScannerCameraFactory(flutterEngine: FlutterEngine, activity: MainActivity) :
    CameraViewTypeFactory(flutterEngine, activity, "ScannerCameraNativeAndroid")
