/*
 * Bridges a Flutter method channel to Android location services. Dart calls land in onMethodCall,
 * which either answers at once from permission and provider checks or starts a fused location
 * request. Fixes arrive asynchronously in locationCallback, which stops updates after the first
 * fix while a one-shot request is active and sends latitude and longitude back to Dart as
 * onLocationUpdate. Permission prompts are answered in onRequestPermissionsResult, which the
 * activity has to forward; it matches the companion request codes and either completes the stored
 * pendingResult or starts updates. The shared state between these paths is isRequesting,
 * lastLocation and pendingResult.
 */
package app.ble

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.butterfly.MainActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NativeGeolocation(
  flutterEngine: FlutterEngine,
  private val activity: MainActivity,
) {

  /**
   * Holds the result of a requestPreciseAccuracy call until the permission prompt answers, since
   * that answer arrives in a separate callback; a later call overwrites it.
   */
  private var pendingResult: MethodChannel.Result? = null
  /**
   * True while a single fix is outstanding; it is set just before updates start and cleared in
   * stopLocationUpdates.
   */
  private var isRequesting = false
  private var lastLocation: Location? = null
  /**
   * Configured once in init (10000 ms interval, 5000 ms fastest, high accuracy) and reused by both
   * places that start updates.
   */
  private val locationRequest = LocationRequest.create()

  private val channel =
    MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.dropmobility.development/DropMobilityNativeGeolocation")
  private val fusedLocationClient: FusedLocationProviderClient? = LocationServices.getFusedLocationProviderClient(activity)
  private val locationCallback: LocationCallback = object : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
      // Only the first location of a delivered batch is used and remembered.
      if (locationResult.locations.isNotEmpty()) {
        val location = locationResult.locations.first()
        lastLocation = location

        // A single position was requested, so stop listening once it arrives
        if (isRequesting) {
          stopLocationUpdates()
        }
        val args = hashMapOf<String, Any>(
          "latitude" to location.latitude,
          "longitude" to location.longitude
        )

        // Channel calls are posted to the main looper, because Flutter method channels must be
        // invoked on the platform thread.
        Handler(Looper.getMainLooper()).post {
          channel.invokeMethod("onLocationUpdate", args)
        }
      }
    }
  }

  fun getChannel(): MethodChannel {
    return channel
  }

  init {
    // This works in init because property initialisers and init blocks run in declaration order,
    // so channel is already built here.
    channel.setMethodCallHandler { call, result ->
      onMethodCall(call, result)
    }

    configureLocationRequest()
  }

  /**
   * Dispatches on the exact method name string, and any unknown name gets notImplemented.
   */
  private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    if (call.method == "@method/getCurrentPosition") {
      getCurrentPosition(result)
    } else if (call.method == "@method/getLocationSettings") {
      val locationEnabled = isLocationEnabled()
      val permissionAccuracy = getPermissionLevel()
      // This is NEVER only when neither fine nor coarse is granted, so status 5 means some
      // foreground grant exists and 4 means none.
      val locationPermissionStatus = getBackgroundPermission()

      val locationSettings = hashMapOf<String, Any>(
        "status" to when (locationPermissionStatus) {
          BackgroundPermission.ALWAYS, BackgroundPermission.WHILE_USING -> 5
          else -> 4
        },
        "accuracy" to permissionAccuracy.ordinal,
        "isEnabled" to locationEnabled,
      )

      result.success(locationSettings)
    } else if (call.method == "@method/requestPreciseAccuracy") {
      // Stored before the request because with a coarse-only grant the answer comes later through
      // onRequestPermissionsResult.
      this.pendingResult = result
      requestPreciseAccuracy()
    } else {
      result.notImplemented()
    }
  }

  private fun configureLocationRequest() {
    this.locationRequest.setInterval(10000)
    this.locationRequest.setFastestInterval(5000)
    this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
  }

  /**
   * Fine outranks coarse: with both granted the result is PRECISE, and with neither it is UNKNOWN.
   */
  private fun getPermissionLevel(): PermissionLevel {
    val accessFine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
    val accessCoarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)

    return if (accessFine == PackageManager.PERMISSION_GRANTED) {
      PermissionLevel.PRECISE
    } else if (accessCoarse == PackageManager.PERMISSION_GRANTED) {
      PermissionLevel.REDUCED
    } else {
      PermissionLevel.UNKNOWN
    }
  }

  private fun getBackgroundPermission(): BackgroundPermission {
    val locationAccessBackgroundLevel = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    val accessFinePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
    val accessCoarsePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)

    // The background grant is only consulted once a foreground grant exists, so background without
    // fine or coarse still gives NEVER.
    return if (accessFinePermission != PackageManager.PERMISSION_GRANTED && accessCoarsePermission != PackageManager.PERMISSION_GRANTED) {
      BackgroundPermission.NEVER
    } else if (locationAccessBackgroundLevel == PackageManager.PERMISSION_GRANTED) {
      BackgroundPermission.ALWAYS
    } else {
      BackgroundPermission.WHILE_USING
    }
  }

  private fun isLocationEnabled(): Boolean {
    val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    // Either the GPS or the network provider is enough; false only when both are off.
    return gpsEnabled || networkEnabled
  }

  private fun requestPreciseAccuracy() {
    val accuracyStatus = getPermissionLevel()

    when (accuracyStatus) {
      // No prompt is shown here: PRECISE already holds the best level and UNKNOWN has no location
      // grant to upgrade, so the ordinal is returned at once.
      PermissionLevel.PRECISE, PermissionLevel.UNKNOWN -> pendingResult?.success(accuracyStatus.ordinal)
     // With a coarse-only grant, fine access is requested, and the reply is routed back by request
     // code 33.
     PermissionLevel.REDUCED -> ActivityCompat.requestPermissions(
       activity,
       arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
       REQUEST_PRECISE_ACCURACY_REQUEST_CODE
     )
    }
  }

  /**
   * The result is completed only on the two error paths; a successful fix reaches Dart later as an
   * onLocationUpdate call, not through this result.
   */
  private fun getCurrentPosition(result: MethodChannel.Result) {
    if (!isLocationEnabled()) {
      result.error("LOCATION_SERVICES_DISABLED", "Location services are disabled", "")
      return
    }

    val permissionLevel = getBackgroundPermission()
    if (!(permissionLevel == BackgroundPermission.ALWAYS || permissionLevel == BackgroundPermission.WHILE_USING)) {
      result.error("LOCATION_PERMISSION_NOT_GRANTED", "Denied location permission status", "")
    } else {
      // Set before requesting so the first callback stops updates, making this a single-shot fix.
      isRequesting = true

      this.fusedLocationClient?.requestLocationUpdates(
        locationRequest,
        locationCallback,
        Looper.getMainLooper()
      )
    }
  }

  /**
   * The title is shown only for a non-empty string, and the positive button only when both a label
   * and a listener are given.
   */
  private fun showDialog(
    title: String,
    message: String,
    positiveButtonTitle: String = "",
    listener: DialogInterface.OnClickListener? = null
  ) {
    val builder = AlertDialog.Builder(activity)
    builder.setMessage(message)

    if (positiveButtonTitle.count() > 0 && listener != null) {
      builder.setPositiveButton(positiveButtonTitle, listener)
    }

    if (title.count() > 0) {
      builder.setTitle(title)
    }

    val dialog = builder.create()
    dialog.show()
  }

  /**
   * Clears the flag before removing the callback, so a late callback does not try to stop the
   * updates again.
   */
  private fun stopLocationUpdates() {
    this.isRequesting = false
    this.fusedLocationClient?.removeLocationUpdates(locationCallback)
  }

  /**
   * The activity must call this from its own permission callback; request codes other than 33 and
   * 34 are ignored.
   */
  fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    when (requestCode) {
      REQUEST_PRECISE_ACCURACY_REQUEST_CODE -> {
        // A grant result of 0 is PERMISSION_GRANTED, so that case reports precise access and any
        // other value, or none when the request was cancelled, reports reduced.
        val accuracyValue = if (grantResults.firstOrNull() == 0) PermissionLevel.PRECISE.ordinal else PermissionLevel.REDUCED.ordinal
        pendingResult?.success(accuracyValue)
      }
      REQUEST_BACKGROUND_LOCATION_ACCESS_REQUEST_CODE -> {
        // An empty grantResults, as on a cancelled prompt, counts as denied.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
          // Starts the same single-shot request as getCurrentPosition, but no result is pending,
          // so the fix reaches Dart only through onLocationUpdate.
          isRequesting = true
          fusedLocationClient?.requestLocationUpdates(
            this.locationRequest,
            locationCallback,
            Looper.getMainLooper()
          )
        } else {
          showDialog("Location permission denied", "Location permission was denied. Unable to track location.")
        }
      }
      else -> {
      }
    }
  }

  /**
   * These request codes let onRequestPermissionsResult tell the precise-accuracy prompt from the
   * background-access prompt.
   */
  companion object {
    private const val REQUEST_PRECISE_ACCURACY_REQUEST_CODE = 33
    private const val REQUEST_BACKGROUND_LOCATION_ACCESS_REQUEST_CODE = 34
  }
}
