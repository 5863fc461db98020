// Stand-in for CameraX's UseCase (CameraX needs a camera device, which can't be had here).
package androidx.camera.core

abstract class UseCase {
    /** Called when the camera it is bound to starts (its lifecycle owner started). */
    internal open fun onCameraStarted() {}
}
