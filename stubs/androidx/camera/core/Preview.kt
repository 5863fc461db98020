// Stand-in for CameraX's Preview (CameraX needs a camera device, which can't be had here): once
// the camera starts, it asks its surface provider for a surface to stream to.
package androidx.camera.core

class Preview private constructor() : UseCase() {
    /** Takes the preview stream; the stand-in has no frames to hand over. */
    fun interface SurfaceProvider {
        fun onSurfaceRequested()
    }

    class Builder {
        fun build() = Preview()
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
    }

    override fun onCameraStarted() {
        surfaceProvider?.onSurfaceRequested()
    }
}
