// Stand-in for CameraX's Camera, CameraControl, CameraInfo and TorchState (CameraX needs a camera
// device, which can't be had here): the torch state is kept as a LiveData that enableTorch sets.
package androidx.camera.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class Camera internal constructor() {
    private val torchState = MutableLiveData(TorchState.OFF)
    val cameraControl = CameraControl(torchState)
    val cameraInfo = CameraInfo(torchState)
}

class CameraControl internal constructor(private val torchState: MutableLiveData<Int>) {
    /**
     * Returns nothing here, unlike CameraX, which returns a ListenableFuture.
     */
    fun enableTorch(torch: Boolean) {
        torchState.value = if (torch) TorchState.ON else TorchState.OFF
    }
}

class CameraInfo internal constructor(val torchState: LiveData<Int>)

object TorchState {
    const val OFF = 0
    const val ON = 1
}
