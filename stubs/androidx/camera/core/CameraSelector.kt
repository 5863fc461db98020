// Stand-in for CameraX's CameraSelector (CameraX needs a camera device, which can't be had here):
// the stand-in has only a back camera.
package androidx.camera.core

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}
