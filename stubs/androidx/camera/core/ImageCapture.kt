// Stand-in for CameraX's ImageCapture (CameraX needs a camera device, which can't be had here):
// takePicture encodes what the camera sees, at the target resolution, as a JPEG file.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor

class ImageCapture private constructor(private val targetResolution: Size) : UseCase() {
    class Builder {
        private lateinit var targetResolution: Size

        // The stand-in has no flash, and always encodes at quality 95.
        fun setFlashMode(flashMode: Int) = this

        fun setCaptureMode(captureMode: Int) = this

        fun setTargetResolution(resolution: Size) = apply { targetResolution = resolution }

        /**
         * Throws unless setTargetResolution ran; CameraX picks a default resolution.
         */
        fun build() = ImageCapture(targetResolution)
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults internal constructor()

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, imageSavedCallback: OnImageSavedCallback) {
        val width = targetResolution.width
        val frame = IntArray(width * targetResolution.height) { scene(it % width, it / width) }
        val bitmap = Bitmap.createBitmap(frame, width, targetResolution.height, Bitmap.Config.ARGB_8888)
        try {
            // Written on the calling thread before the callback, while CameraX captures
            // asynchronously.
            FileOutputStream(outputFileOptions.file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            executor.execute { imageSavedCallback.onImageSaved(OutputFileResults()) }
        } catch (e: IOException) {
            executor.execute {
                imageSavedCallback.onError(ImageCaptureException("Cannot save capture result to specified location", e))
            }
        }
    }

    companion object {
        const val FLASH_MODE_AUTO = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1

        /** What the camera sees: the color at each point (x, y) of a frame. Only tests change it. */
        var scene: (x: Int, y: Int) -> Int = { _, _ -> Color.GRAY }
    }
}

class ImageCaptureException(message: String, cause: Throwable?) : Exception(message, cause)
