/*
 * Shows the back camera's live preview inside a Flutter platform view and takes photos when the
 * Dart side asks over a method channel. On construction it requests camera permission if it is
 * denied, starts loading the process camera provider and registers dispatchCall as the channel
 * handler. Once the provider future completes on the main thread, bindUseCases builds the preview
 * and capture use cases, stores them in the fields and binds them to the activity's lifecycle. A
 * shutter call that arrives before that binding is answered with an "UNAVAILABLE" error. dispose
 * takes down the handler, the stream-state observers and any bound use cases.
 */
package app.ble

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.util.Size
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.example.butterfly.MainActivity
import com.google.common.util.concurrent.ListenableFuture
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import java.io.File

class CameraPlatformView(
    private val context: Context,
    viewId: Int,
    creationParams: Map<String?, Any?>?,
    private val methodChannel: MethodChannel,
    private val activity: MainActivity
) : PlatformView {
    /**
     * This is the view getView hands to Flutter; bindUseCases feeds it frames by giving its
     * surface provider to the preview use case.
     */
    private val previewView: PreviewView = PreviewView(context)
    private var camera: Camera? = null
    private var preview: Preview? = null
    /**
     * Stays null until bindUseCases runs, and takePicture uses that null to tell that the camera
     * is not ready yet.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Holds the pending channel result for one capture and answers it once: true after the file is
     * saved and any compression is done, or an error.
     */
    private class PhotoCaptureCallback(private val resize: Boolean?, var file: File, private val filepath: String?, private val result: MethodChannel.Result) : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            Log.d("image taken", "image taken")
            Log.d("image taken", "SHOULD RESIZE: " + resize.toString())
            try {
                ImageFiles.flush(file)
                // The size check uses integer kilobytes, so a 251,500-byte file gives 251 and is
                // compressed, while a 250,999-byte file gives 250 and is kept. A null resize
                // counts as false.
                if (resize == true && file.length().toInt() / 1000 > 250) {
                    file = ImageFiles.compress(filepath!!)
                }
                result.success(true)
            } catch (e: Exception) {
                Log.e("ImageProcessingError", "Error processing image", e)
                result.error("IMAGE_PROCESSING_ERROR", "Error processing image: ${e.localizedMessage}", null)
            }
        }

        override fun onError(exception: ImageCaptureException) {
            Log.d("image error", "failed to capture image")
            Log.e("image error", "Photo capture failed: ${exception.message}", exception)
            result.error("PHOTO_CAPTURE_ERROR", "Photo capture failed: ${exception.localizedMessage}", null)
        }
    }

    init {
        Log.d("camStrm", "ANDROID CAMERA INIT")
        // The permission request does not wait for the user's answer, so camera setup below starts
        // at once either way; 1 is the request code.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity,
                arrayOf(Manifest.permission.CAMERA), 1)
        }
        initCameraProvider(context)
        Log.d("methodChannel", methodChannel.toString())
        methodChannel.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            dispatchCall(call, result)
        }
    }


    override fun getView(): View {
        return previewView
    }

    override fun dispose() {
        methodChannel.setMethodCallHandler(null)
        previewView.previewStreamState.removeObservers(activity)
        // The use cases are set only once the provider is ready, so get() can't block here; with
        // none set there is nothing to unbind.
        val useCases = listOfNotNull(preview, imageCapture)
        if (useCases.isNotEmpty()) ProcessCameraProvider.getInstance(activity).get().unbind(*useCases.toTypedArray())
    }

    private fun takePicture(call: MethodCall, result: MethodChannel.Result) {
        if (imageCapture == null) {
            result.error("UNAVAILABLE", "Camera not loaded yet", "")
        } else {
            Log.d("methodChannel", "Android SHUTTER")
            // Either argument may be missing from the call, and resize only counts as on when it
            // is exactly true.
            val filepath = call.argument<String?>("save_path")
            val resize = call.argument<Boolean?>("resize_image")
            val file = File(filepath)
            val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
            Log.d("methodChannel", "Android TAKE PICTURE $imageCapture")
            // The callback runs on the main executor, so the Flutter result is answered on the
            // platform thread.
            imageCapture?.takePicture(
                outputOptions,
                ContextCompat.getMainExecutor(context),
                PhotoCaptureCallback(resize, file, filepath, result)
            )
        }
    }

    private fun initCameraProvider(context: Context) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        // The listener runs on the main executor after the future completes, so the get() in
        // bindUseCases returns without blocking.
        cameraProviderFuture.addListener(
            { bindUseCases(cameraProviderFuture) },
            ContextCompat.getMainExecutor(context)
        )
    }

    private fun bindUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        this.preview = preview
        val captureBuilder = ImageCapture.Builder()
            .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        // This is a resolution request, and CameraX may pick the closest size the device supports.
        captureBuilder.setTargetResolution(Size(480,852))
        val capture = captureBuilder.build()
        imageCapture = capture
        // The observer is tied to the activity's lifecycle and is removed in dispose.
        previewView.previewStreamState.observe(activity, Observer<PreviewView.StreamState> { streamState: PreviewView.StreamState ->
            onStreamState(
                streamState
            )
        })
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Unbinds every use case bound to this provider before binding the preview and
            // capture. A binding failure is only logged.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(activity, cameraSelector, preview, capture)
        } catch (exc: Exception) {
            Log.e("use case binding error", "Use case binding failed", exc)
        }
    }

    private fun onStreamState(streamState: PreviewView.StreamState) {
        // Only STREAMING is reported to Dart; IDLE is logged and other states are ignored.
        if (streamState == PreviewView.StreamState.STREAMING) {
            Log.d("camStrm", "CAMERA IS STREAMING")
            methodChannel.invokeMethod("setCameraStreaming", "")
        } else if (streamState == PreviewView.StreamState.IDLE) {
            Log.d("camIdl", "CAMERA IS IDLE")
        }
    }

    private fun dispatchCall(call: MethodCall, result: MethodChannel.Result) {
        // Only this method name is handled, and every other call is answered with notImplemented.
        if (call.method == "@method/shutter") {
            takePicture(call, result)
        } else {
            Log.d("shutterError", "Is this running for some reason?")
            result.notImplemented()
        }
    }
}
