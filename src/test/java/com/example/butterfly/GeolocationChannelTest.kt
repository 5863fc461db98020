/*
 * Tests the geolocation method channel and MainActivity's permission results against Robolectric's
 * shadow LocationManager. Permissions are granted on the application shadow before the activity
 * starts or before a call; fixes are pushed in through simulateLocation, and then the main looper
 * is idled so the listener runs. Positions reach the Dart side only as onLocationUpdate calls made
 * by native code, which heard captures, and updating tells whether a GPS request is still
 * registered. Precise-accuracy requests use request code 33 and background requests use 34, and
 * both kinds of result are delivered by calling onRequestPermissionsResult directly.
 */
package com.example.butterfly

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class GeolocationChannelTest {
    private val channel = "com.dropmobility.development/DropMobilityNativeGeolocation"
    private val fine = Manifest.permission.ACCESS_FINE_LOCATION
    private val granted = intArrayOf(PackageManager.PERMISSION_GRANTED)
    private val denied = intArrayOf(PackageManager.PERMISSION_DENIED)

    private fun grant(permission: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)

    private fun locationManager(activity: MainActivity) = shadowOf(activity.getSystemService(LocationManager::class.java))

    /**
     * True while any GPS location request is registered; used to show that updates stopped or
     * never started.
     */
    private fun updating(activity: MainActivity) =
        locationManager(activity).getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty()

    /** What native code invokes on the channel. */
    private fun heard(activity: MainActivity): List<MethodCall> {
        val calls = mutableListOf<MethodCall>()
        // The returned list keeps filling as native code invokes methods on the channel, so it
        // must be taken before the call under test.
        activity.flutterEngine!!.dartExecutor.binaryMessenger.setDartListener(channel) { calls.add(it) }
        return calls
    }

    private fun simulateFix(activity: MainActivity, latitude: Double, longitude: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.latitude = latitude
        fix.longitude = longitude
        // Stamps the fix with the current wall-clock and elapsed times, then idles the main looper
        // so whatever the fix set off there runs before the test checks.
        fix.time = System.currentTimeMillis()
        fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        locationManager(activity).simulateLocation(fix)
        idleMain()
    }

    @Test
    fun getCurrentPositionSendsOneFixThenStops() {
        grant(fine)
        val activity = startMainActivity()
        val heard = heard(activity)
        val reply = activity.call(channel, "@method/getCurrentPosition")
        simulateFix(activity, 52.5, 13.4)

        assertEquals(listOf("onLocationUpdate"), heard.map { it.method })
        assertEquals(mapOf("latitude" to 52.5, "longitude" to 13.4), heard[0].arguments)
        // After the one fix, the GPS request has been removed.
        assertFalse(updating(activity))
        // The position goes through "onLocationUpdate" only; the call itself gets no reply.
        assertTrue(reply.answers.isEmpty())
    }

    @Test
    fun getCurrentPositionErrors() {
        val activity = startMainActivity()
        // With no permission granted, the call fails with the permission error.
        assertEquals("LOCATION_PERMISSION_NOT_GRANTED", activity.call(channel, "@method/getCurrentPosition").errorCode)
        // Disabled services are reported first, even with permission.
        grant(fine)
        locationManager(activity).setLocationEnabled(false)
        assertEquals("LOCATION_SERVICES_DISABLED", activity.call(channel, "@method/getCurrentPosition").errorCode)
        // Neither error leaves a GPS request registered.
        assertFalse(updating(activity))
    }

    @Test
    fun getLocationSettingsReportsStatusAccuracyAndEnabled() {
        val activity = startMainActivity()
        val none = activity.call(channel, "@method/getLocationSettings").value
        // With no location permission: status 4, accuracy 2, and enabled.
        assertEquals(mapOf("status" to 4, "accuracy" to 2, "isEnabled" to true), none)
        grant(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either provider counts as enabled.
        locationManager(activity).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locationManager(activity).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val coarse = activity.call(channel, "@method/getLocationSettings").value
        assertEquals(mapOf("status" to 5, "accuracy" to 1, "isEnabled" to true), coarse)
    }

    @Test
    fun requestPreciseAccuracyIsAnsweredAtOnceWithPreciseOrNoAccess() {
        val activity = startMainActivity()
        // Without any location permission the reply is 2, and with fine permission it is 0; both
        // come within the call, with no permission prompt.
        assertEquals(2, activity.call(channel, "@method/requestPreciseAccuracy").value)
        grant(fine)
        assertEquals(0, activity.call(channel, "@method/requestPreciseAccuracy").value)
    }

    @Test
    fun requestPreciseAccuracyWithCoarseOnlyIsAnsweredFromThePermissionResult() {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = startMainActivity()
        val reply = activity.call(channel, "@method/requestPreciseAccuracy")
        // With coarse permission but not fine, the activity asks for fine under request code 33
        // and holds the reply until the result arrives.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(33, asked.requestCode)
        assertArrayEquals(arrayOf(fine), asked.requestedPermissions)
        assertTrue(reply.answers.isEmpty())

        activity.onRequestPermissionsResult(33, arrayOf(fine), denied)
        // The denial answers the held reply with 1.
        assertEquals(listOf(1), reply.answers)
        // Android answers a request made while one is open with no grant results.
        assertEquals(1, activity.call(channel, "@method/requestPreciseAccuracy").value)
    }

    @Test
    fun backgroundPermissionResultStartsUpdatesOrShowsTheDialog() {
        grant(fine)
        val activity = startMainActivity()
        val heard = heard(activity)
        val background = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // An empty result with no permissions and no grants is ignored.
        activity.onRequestPermissionsResult(34, arrayOf(), intArrayOf())
        activity.onRequestPermissionsResult(34, background, denied)
        // A denied background permission shows the dialog and starts no updates.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(updating(activity))

        activity.onRequestPermissionsResult(34, background, granted)
        simulateFix(activity, 1.5, 2.5)
        // single shows that the empty and denied results sent nothing; the grant starts GPS
        // updates, and the fix that follows is forwarded with its coordinates.
        assertEquals(mapOf("latitude" to 1.5, "longitude" to 2.5), heard.single().arguments)
    }
}
