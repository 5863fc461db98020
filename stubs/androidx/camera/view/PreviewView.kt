// Stand-in for CameraX's PreviewView (CameraX needs a camera device, which can't be had here):
// its stream state turns STREAMING once a started Preview asks its surface provider for a surface.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PreviewView(context: Context) : FrameLayout(context) {
    enum class StreamState { IDLE, STREAMING }

    private val streamState = MutableLiveData(StreamState.IDLE)

    val previewStreamState: LiveData<StreamState> get() = streamState

    val surfaceProvider = Preview.SurfaceProvider { streamState.value = StreamState.STREAMING }
}
