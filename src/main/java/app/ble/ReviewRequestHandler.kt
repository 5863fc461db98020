/*
 * Exposes an in-app review request to Flutter over a method channel registered when the object is
 * constructed. A "@method/reviewRequest" call starts the review flow and replies to Dart with null
 * straight away, so Dart never learns whether the flow ran. Any other method is answered as not
 * implemented. Completion is chained through two task listeners, first obtaining the review info
 * and then launching the flow on the activity, and their outcomes are only logged.
 */
package app.ble

import com.example.butterfly.MainActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import android.util.Log

import io.flutter.embedding.engine.FlutterEngine

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ReviewRequestHandler(
    flutterEngine: FlutterEngine,
    private val activity: MainActivity
) {

    private val channelName = "com.dropmobility.development/ReviewRequest"
    private var channel: MethodChannel

    init {
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName)
        // The handler is attached once, during construction. A later handler set on the same
        // messenger and channel name would replace it.
        channel.setMethodCallHandler { call, result ->
            onMethodCall(call, result)
        }
    }

    private fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        when (call.method) {
            "@method/reviewRequest" -> { requestReview(); result.success(null) }
            else -> result.notImplemented()
        }
    }

    private fun requestReview() {
        val manager = ReviewManagerFactory.create(activity)
        // Requesting the flow is asynchronous, so requestReview returns before any review info
        // exists.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            onReviewFlowRequested(manager, task)
        }
    }

    private fun onReviewFlowRequested(manager: ReviewManager, task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            Log.d("ReviewManager", "ReviewInfo retrieved successfully")
            val reviewInfo = task.result
            val launchFlow = manager.launchReviewFlow(activity, reviewInfo)
            launchFlow.addOnCompleteListener { task ->
                onReviewFlowLaunched(task)
            }
        } else {
            Log.e("AppReview", "Failed to start review flow", task.exception)
        }
    }

    /**
     * The task's outcome is not inspected, so this logs the same message whether or not the launch
     * succeeded.
     */
    private fun onReviewFlowLaunched(task: Task<*>) {
        Log.d("ReviewManager", "Review flow launched successfully")
    }
}
