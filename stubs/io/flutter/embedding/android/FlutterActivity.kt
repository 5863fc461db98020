// Stand-in for Flutter's FlutterActivity (the engine can't be had here): it creates the engine
// in onCreate, hands it to configureFlutterEngine and keeps it for whoever plays the Dart side.
package io.flutter.embedding.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : ComponentActivity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine()
        flutterEngine = engine
        configureFlutterEngine(engine)
    }

    /**
     * Empty, unlike Flutter's, which registers plugins.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
