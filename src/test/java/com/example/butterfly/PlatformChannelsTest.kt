/*
 * Plays the Dart side of MainActivity's crash-log, Bluetooth permission and Bluetooth commander
 * channels through startMainActivity and call, and checks each Reply against Robolectric's shadows
 * of the activity, application and default Bluetooth adapter. Handlers, permissions and pending
 * activity results live in the activity, so each test starts its own. The crash test swaps the
 * process-wide default uncaught-exception handler and restores it in finally, so later tests in
 * the same JVM keep the earlier one.
 */
package com.example.butterfly

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Crash logs, the Bluetooth permission channel and BluetoothCommander, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class PlatformChannelsTest {
    private val crashLogger = "com.dropmobility/DropMobilityNativeCrashLogger"
    private val permissions = "com.dropmobility/ble_permissions"
    private val commander = "com.dropmobility/bluetooth_commander"

    @Test
    fun uncaughtExceptionLeavesReportReadOnceAndReachesEarlierHandler() {
        // The default handler is global to the JVM, so it is kept here and put back in finally
        // whatever the assertions do.
        val earlier = Thread.getDefaultUncaughtExceptionHandler()
        val handed = mutableListOf<Throwable>()
        // Set before the activity starts, so the handler the activity installs finds this one as
        // the earlier handler and can hand the exception on.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handed.add(e) }
        try {
            val activity = startMainActivity()
            val crash = IllegalStateException("lock went away")
            // Calls whatever handler is now the default directly instead of throwing on a thread,
            // so the report exists before the next line runs.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

            assertSame(crash, handed.single())
            // The first read returns the single report that holds the message; the second read
            // returns an empty map, so reading consumes reports.
            val logs = activity.call(crashLogger, "@method/getCrashLogs").value as Map<*, *>
            assertTrue((logs.values.single() as String).contains("lock went away"))
            assertEquals(emptyMap<Long, String>(), activity.call(crashLogger, "@method/getCrashLogs").value)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(earlier)
        }
    }

    @Test
    fun reportWhoseNameDoesNotParseStays() {
        val activity = startMainActivity()
        // A report whose name does not parse is left out of the answer and not deleted.
        val report = activity.getDir("Crash_Reports", Activity.MODE_PRIVATE).resolve("not-a-date.STACKTRACE")
        report.writeText("trace")
        assertEquals(emptyMap<Long, String>(), activity.call(crashLogger, "@method/getCrashLogs").value)
        assertTrue(report.exists())
    }

    @Test
    fun permissionChannelAsksForAndReportsBluetoothPermissions() {
        val activity = startMainActivity()
        assertEquals(false, activity.call(permissions, "@method/isBLEGranted").value)

        // The request itself answers true at once; the grant only shows on a later isBLEGranted.
        assertEquals(true, activity.call(permissions, "@method/requestBLEPermissions").value)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(9999, request.requestCode)
        assertEquals(setOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN), request.requestedPermissions.toSet())

        // Granting on the application shadow is enough for isBLEGranted to read true on the next
        // call.
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        assertEquals(true, activity.call(permissions, "@method/isBLEGranted").value)
    }

    @Test
    fun isBleOnFollowsTheAdapter() {
        val activity = startMainActivity()
        val adapter = shadowOf(BluetoothAdapter.getDefaultAdapter())
        adapter.setEnabled(false)
        assertEquals(false, activity.call(permissions, "@method/isBLEOn").value)
        adapter.setEnabled(true)
        assertEquals(true, activity.call(permissions, "@method/isBLEOn").value)
    }

    @Test
    fun enableBleIsAnsweredFromItsActivityResultOnly() {
        val activity = startMainActivity()
        val reply = activity.call(commander, "@method/enableBLE")
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, started.intent.action)

        // A result under a different request code must leave the enableBLE reply unanswered.
        shadowOf(activity).callOnActivityResult(started.requestCode + 1, Activity.RESULT_OK, null)
        assertEquals(emptyList<Any?>(), reply.answers)

        // receiveResult hands the result back under the request code the activity used, which
        // answers true.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        assertEquals(listOf(true), reply.answers)
    }
}
