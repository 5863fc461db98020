/*
 * Tests the two native camera platform views, the flashlight channel and the review channel
 * against a MainActivity started as the app starts it. A view is created through the engine's
 * platform-view registry and answers on a channel named after its type and id. The main looper
 * must be idled before the camera is bound and the view reports setCameraStreaming. The shutter
 * method writes a JPEG to save_path and, with resize_image, recompresses it only when it is over
 * 250 000 bytes. Disposing a view removes its stream observer and channel handler and unbinds its
 * preview.
 */
package com.example.butterfly

import android.graphics.Color
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraViewsTest {
    /**
     * Every test gets its own started activity and flutter engine.
     */
    private val activity = startMainActivity()

    /** The Dart side creates a camera view of [type]; returns the view's channel name. */
    private fun createView(type: String, viewId: Int): String {
        val registry = activity.flutterEngine!!.platformViewsController.registry
        assertNotNull(registry.createView(activity, type, viewId, mapOf<String?, Any?>()))
        return "${type}_$viewId"
    }

    private fun shutter(channel: String, file: File, resize: Boolean) =
        activity.call(channel, "@method/shutter", mapOf("save_path" to file.path, "resize_image" to resize))

    @Test
    fun eachCameraViewStreamsAndSavesAPhoto() {
        val messenger = activity.flutterEngine!!.dartExecutor.binaryMessenger
        for ((viewId, type) in listOf("EndTripNativeCameraAndroid", "ScannerCameraNativeAndroid").withIndex()) {
            val heard = mutableListOf<String>()
            // The listener is set before the view is created, so the setCameraStreaming call made
            // while idling is caught.
            messenger.setDartListener("${type}_$viewId") { heard += it.method }
            val channel = createView(type, viewId)
            idleMain()
            assertEquals(listOf("setCameraStreaming"), heard)

            val photo = File(activity.cacheDir, "$type.jpg")
            // A successful capture answers true once the file has been written.
            assertEquals(true, shutter(channel, photo, false).value)
            // A JPEG starts with FF D8.
            assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), photo.readBytes().take(2))
        }
    }

    @Test
    fun shutterIsUnavailableBeforeBindingFailsOnAnUnwritableFileAndRejectsOtherMethods() {
        val channel = createView("ScannerCameraNativeAndroid", 3)
        // The camera is bound only once the main thread runs what the view posted.
        assertEquals("UNAVAILABLE", shutter(channel, File(activity.cacheDir, "early.jpg"), false).errorCode)
        // The earlier call's idle ran the posted binding, so this capture is attempted and fails
        // because the directory "none" does not exist.
        assertEquals("PHOTO_CAPTURE_ERROR", shutter(channel, File(activity.cacheDir, "none/p.jpg"), false).errorCode)
        assertTrue(activity.call(channel, "@method/zoom").notImplemented)
    }

    @Test
    fun resizeCompressesOnlyPhotosOver250Kb() {
        val channel = createView("EndTripNativeCameraAndroid", 5)
        idleMain()
        fun photo(resize: Boolean): ByteArray {
            val file = File(activity.cacheDir, "p$resize.jpg")
            assertEquals(true, shutter(channel, file, resize).value)
            return file.readBytes()
        }
        try {
            // Noise encodes to a large JPEG.
            ImageCapture.scene = { x, y -> (x * 73856093 xor y * 19349663) * 83492791 }
            val large = photo(false)
            assertTrue(large.size > 250_000)
            assertTrue(photo(true).size < large.size)
        } finally {
            ImageCapture.scene = { _, _ -> Color.GRAY }
        }
        val small = photo(false)
        assertTrue(small.size <= 250_000)
        // A photo at or under the limit is left byte for byte as it was when resize is asked for.
        assertArrayEquals(small, photo(true))
    }

    @Test
    fun disposeReleasesTheCameraTheObserverAndTheChannel() {
        // Built here rather than through startMainActivity so the test keeps the controller and
        // can later pause, stop and start the activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val view = activity.flutterEngine!!.platformViewsController.registry.createView(activity, "ScannerCameraNativeAndroid", 7, null)!!
        idleMain()
        val streamState = (view.getView() as PreviewView).previewStreamState
        view.dispose()
        assertFalse(streamState.hasObservers())
        // After dispose the view's channel has no handler, so a shutter call comes back as not
        // implemented.
        assertTrue(activity.call("ScannerCameraNativeAndroid_7", "@method/shutter").notImplemented)
        // A preview still bound would ask for a surface again when the camera restarts.
        val states = mutableListOf<PreviewView.StreamState>()
        // observeForever delivers the current value at once, so a single STREAMING means the
        // restart caused no further state change.
        streamState.observeForever { states += it }
        controller.pause().stop().start()
        assertEquals(listOf(PreviewView.StreamState.STREAMING), states)
    }

    @Test
    fun flashlightTogglesAndTurnsOffTheTorch() {
        // The provider's one back camera is the one MainActivity bound at start.
        val camera = ProcessCameraProvider.getInstance(activity).get()
            .bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA)
        // Starting with the torch off makes the three toggles give a known sequence.
        camera.cameraControl.enableTorch(false)
        val seen = List(3) {
            activity.call(FLASHLIGHT, "@method/toggle_flashlight")
            camera.cameraInfo.torchState.value
        }
        assertEquals(listOf(TorchState.ON, TorchState.OFF, TorchState.ON), seen)
        activity.call(FLASHLIGHT, "@method/turn_flashlight_off")
        assertEquals(TorchState.OFF, camera.cameraInfo.torchState.value)
    }

    @Test
    fun reviewRequestLaunchesTheReviewFlow() {
        val reply = activity.call(REVIEW, "@method/reviewRequest")
        // The call is answered with a single success carrying null.
        assertEquals(listOf(null), reply.answers)
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").any { it.msg == "Review flow launched successfully" })
        assertTrue(activity.call(REVIEW, "@method/other").notImplemented)
    }

    private companion object {
        /**
         * Channel names that MainActivity registers.
         */
        const val FLASHLIGHT = "com.dropmobility/android_flashlight"
        const val REVIEW = "com.dropmobility.development/ReviewRequest"
    }
}
