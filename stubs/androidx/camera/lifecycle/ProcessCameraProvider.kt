// Stand-in for CameraX's ProcessCameraProvider (CameraX needs a camera device, which can't be had
// here): one back camera for the process. Use cases bound to a lifecycle owner start with the
// camera when the owner starts and are unbound when it is destroyed.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val camera = Camera()
    private val bound = mutableListOf<UseCase>()

    fun unbind(vararg useCases: UseCase) {
        bound.removeAll(useCases.toList())
    }

    fun unbindAll() {
        bound.clear()
    }

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        val cases = useCases.toList()
        // Adds a case again without any check, unlike CameraX, which throws when the case is bound
        // to another lifecycle owner.
        bound += cases
        // Added while the owner is started, the observer hears onStart at once.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                cases.filter { it in bound }.forEach { it.onCameraStarted() }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                bound.removeAll(cases)
            }
        })
        return camera
    }

    companion object {
        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            CallbackToFutureAdapter.getFuture { it.set(instance); "ProcessCameraProvider" }
    }
}
