/*
 * Hands one Dart method call to the system dialog that asks to enable Bluetooth: the channel
 * handler keeps the call's result and starts the request, and the activity must pass its
 * onActivityResult here so that kept result is answered once with true or false.
 */
package app.ble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/** Asks the system to switch Bluetooth on and answers the Dart side with whether the user agreed. */
class BluetoothCommander(private val activity: Activity, flutterEngine: FlutterEngine) {
    private var pendingResult: MethodChannel.Result? = null

    init {
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.dropmobility/bluetooth_commander")
            .setMethodCallHandler { call, result ->
                if (call.method == "@method/enableBLE") {
                    // Kept until onActivityResult answers it; a second call before then replaces
                    // the first one's result.
                    pendingResult = result
                    activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH)
                } else {
                    result.notImplemented()
                }
            }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_ENABLE_BLUETOOTH) return
        // Cleared after answering, so a repeated result for this request code answers nothing.
        pendingResult?.success(resultCode == Activity.RESULT_OK)
        pendingResult = null
    }

    companion object {
        private const val REQUEST_ENABLE_BLUETOOTH = 4201
    }
}
