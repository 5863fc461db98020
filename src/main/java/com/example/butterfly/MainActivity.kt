/*
 * Hosts the Flutter UI and answers its method-channel calls with native work: Bluetooth permission
 * and adapter checks, commands to several kinds of BLE lock, crash-report retrieval, torch control
 * through CameraX, and Stripe payment steps. configureFlutterEngine registers plugins, two
 * platform-view factories and one handler per channel, and each handler launches a main-thread
 * coroutine that replies through its Result. Payment calls can't reply at once, so they park a
 * callback in a field that onActivityResult or onResume later invokes once and clears. A payment's
 * next action works only after init_payment_config has stored a publishable key, and a lock's
 * commands reply null until that lock's Init call has run.
 */
package com.example.butterfly

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ble.BleLockClient
import app.ble.BluetoothCommander
import app.ble.HexUtils.outcomeName
import app.ble.CrashReporter
import bridge.Dlkho5LockDevice
import bridge.Dlkuo4LockDevice
import bridge.EndTripCameraFactory
import app.ble.GattCommandClient
import app.ble.LianluLockDevice
import app.ble.LockBleClient
import app.ble.LockBleDevice
import app.ble.NativeGeolocation
import bridge.Omni3gLockDevice
import bridge.PairingLockDevice
import app.ble.ReviewRequestHandler
import bridge.ScannerCameraFactory
import bridge.SentinelLockDevice
import app.ble.TongyongLockDevice
import com.google.common.util.concurrent.ListenableFuture
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.getPaymentIntentResult
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugins.GeneratedPluginRegistrant
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A FlutterActivity subclass, so the engine it creates is passed to configureFlutterEngine during
 * startup, before any channel call can arrive.
 */
class MainActivity: FlutterActivity() {

    /**
     * Set in configureFlutterEngine and used by onRequestPermissionsResult, so it must be assigned
     * before a permission result comes back.
     */
    private lateinit var nativeGeolocation: NativeGeolocation
    private lateinit var reviewRequestHandler: ReviewRequestHandler

    /**
     * Pending reply for open_add_payment_method; onResume runs it once and then sets it back to
     * null.
     */
    private var addPaymentCompleteHandler: (() -> Unit)? = null
    /**
     * Pending reply for stripe_sdk_handle_next_action; onActivityResult passes it the outcome
     * name, or "failed", and then clears it.
     */
    private var paymentResultCallback: ((String) -> Unit)? = null

    /**
     * Created on each next-action call with the connected account id; onActivityResult checks
     * isInitialized because no Stripe object exists until the first such call.
     */
    private lateinit var stripe: Stripe

    /**
     * Stays null until configureFlutterEngine runs; onActivityResult passes every activity result
     * to it.
     */
    private var activityResultHandler: BluetoothCommander? = null

    companion object Static {
        /**
         * Handles the permissions channel; the permission list depends on the API level: below
         * Android 12 (S) it is fine location, from S on it is BLUETOOTH_CONNECT and
         * BLUETOOTH_SCAN.
         */
        @OptIn(DelicateCoroutinesApi::class)
        private fun handleBlePermissionCall(thisActivity: MainActivity, call: MethodCall, result: Result) {
            GlobalScope.launch(Dispatchers.Main) {
                when (call.method) {
                    "@method/requestBLEPermissions" -> {
                        // Example: on API 30 only ACCESS_FINE_LOCATION is checked; on API 33 both
                        // Bluetooth permissions are checked.
                        val needed = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        else
                            listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                        // Only permissions not yet granted are requested; if all are granted no
                        // dialog is shown.
                        val needsPermission = needed.filter { thisActivity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
                        if (needsPermission.isNotEmpty()) {
                            // The grant result comes back through onRequestPermissionsResult, not
                            // through this reply.
                            thisActivity.requestPermissions(needsPermission.toTypedArray(), 9999)
                        }
                        // Replies true as soon as the request is made, whatever the user later
                        // chooses; isBLEGranted tells the real state.
                        result.success(true)
                    }
                    "@method/isBLEOn" -> {
                        // getDefaultAdapter gives null on a device without Bluetooth, which yields
                        // false here, the same as a switched-off adapter.
                        val btAdapter = BluetoothAdapter.getDefaultAdapter()
                        if (btAdapter != null && btAdapter.isEnabled) result.success(true) else result.success(false)
                    }
                    "@method/isBLEGranted" -> {
                        val needed = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        else
                            listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                        val notGranted = needed.filter { thisActivity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
                        // True only when the filter leaves nothing, that is, every needed
                        // permission is granted.
                        result.success(notGranted.isEmpty())
                    }
                }
            }
        }

        /**
         * Handles the crash-log channel; its one method replies with a map from report time in
         * milliseconds to report text.
         */
        @OptIn(DelicateCoroutinesApi::class)
        private fun handleCrashLogCall(thisActivity: MainActivity, call: MethodCall, result: Result) {
            GlobalScope.launch(Dispatchers.Main) {
                if (call.method == "@method/getCrashLogs") {
                    // The reports are deleted as they are read, so a second call returns only
                    // reports written since the first.
                    val crashLogs: Map<Long, String> = getCrashLogs(thisActivity)
                    result.success(crashLogs)
                }
            }
        }

        /**
         * mCamera is a provider, not a Camera, so each call reads the camera the activity holds at
         * that moment; before the back camera is bound it gives null and toggling does nothing.
         */
        @OptIn(DelicateCoroutinesApi::class)
        private fun handleFlashlightCall(mCamera: () -> Camera?, thisActivity: MainActivity, call: MethodCall, result: Result) {
            GlobalScope.launch(Dispatchers.Main) {
                when (call.method) {
                    "@method/toggle_flashlight" -> {
                        toggleTorch(mCamera())
                        result.success(null)
                    }
                    "@method/turn_flashlight_off" -> {
                        Log.d("global turn torch off", "turning torch off" )
                        // Turning off binds the camera anew rather than using mCamera, so it works
                        // even when toggling had no camera.
                        turnTorchOff(thisActivity)
                        result.success(null)
                    }
                }
            }
        }

        /**
         * Handles the Stripe channel; init_payment_config has to run before
         * stripe_sdk_handle_next_action, which reads the stored publishable key.
         */
        @OptIn(DelicateCoroutinesApi::class)
        private fun handleStripeCall(thisActivity: MainActivity, call: MethodCall, result: Result) {
            GlobalScope.launch(Dispatchers.Main) {
                when (call.method) {
                    "@method/stripe_sdk_handle_next_action" -> {
                        // The reply is deferred: it is sent from onActivityResult once Stripe
                        // returns the payment result.
                        thisActivity.setPaymentResultCallback(OutcomeCallback(result))

                        // Both arguments are required; the !! throws if Dart leaves either out.
                        val clientSecret: String = call.argument("payment_intent_client_secret")!!
                        val accountId: String = call.argument("connected_account_id")!!
                        handleStripeNextAction(thisActivity, clientSecret, accountId)
                    }
                    "@method/init_payment_config" -> {
                        val publishableKey: String = call.argument("stripePKey")!!
                        PaymentConfiguration.init(thisActivity, publishableKey)
                        result.success("initialized_stripe_sdk_payment_config")
                    }
                    "@method/open_add_payment_method" -> {
                        // Answered from onResume with the outcome that DrewActivity stored in
                        // HexUtils.paymentSheetOutcome.
                        thisActivity.setAddPaymentCompleteHandler(ClearAndReplyCallback(result))

                        // May be null if the argument is missing; it is passed on as the
                        // "setupIntentSecret" extra unchanged.
                        val setupIntentSecret = call.argument<String>("secret")
                        val intent = Intent(thisActivity, DrewActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("setupIntentSecret", setupIntentSecret)
                        intent.putExtras(bundle)
                        thisActivity.startActivity(intent)
                    }
                }
            }
        }

        /**
         * Builds a new Stripe client per call so it carries this call's connected account id, with
         * logging off, and then starts the next action, whose result reaches onActivityResult.
         */
        private fun handleStripeNextAction(thisActivity: MainActivity, clientSecret: String, accountId: String) {
            // Throws if PaymentConfiguration.init has not been called, which is why
            // init_payment_config must come first.
            val pk = PaymentConfiguration.getInstance(thisActivity.applicationContext).publishableKey
            thisActivity.stripe = Stripe(thisActivity.applicationContext, pk, accountId, false)
            thisActivity.stripe.handleNextActionForPayment(
                thisActivity,
                clientSecret
            )
        }

        /**
         * Flips the torch from its current state; if the camera, its torch state or its control is
         * missing, or the state is neither ON nor OFF, nothing changes.
         */
        private fun toggleTorch(mCamera: Camera?) {
            val cameraControl = mCamera?.cameraControl
            if (mCamera?.cameraInfo?.torchState?.value == TorchState.OFF && cameraControl != null) {
                cameraControl.enableTorch(true)
            } else if (mCamera?.cameraInfo?.torchState?.value == TorchState.ON && cameraControl != null) {
                cameraControl.enableTorch(false)
            }
        }

        /**
         * The provider future may still be pending, so the torch is switched off in a listener
         * that runs on the main executor once the provider is ready.
         */
        private fun bindCameraForTorch(thisActivity: MainActivity) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(thisActivity)
            cameraProviderFuture.addListener(
                { disableTorchWhenBound(cameraProviderFuture, thisActivity) },
                ContextCompat.getMainExecutor(thisActivity)
            )
        }

        private fun disableTorchWhenBound(
            cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
            thisActivity: MainActivity
        ) {
            // get() does not block here, because this runs only from the future's listener after
            // it has completed.
            val cameraProvider = cameraProviderFuture.get()
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            try {
                // Unbinds every use case bound through the process camera provider before binding
                // the back camera to this activity with no use cases, which is enough to reach its
                // camera control.
                cameraProvider.unbindAll()
                val camera = cameraProvider.bindToLifecycle(
                    thisActivity, cameraSelector
                )
                camera?.cameraControl?.enableTorch(false)
            } catch (e: Exception) {
                // A binding failure is only logged, so the torch may stay on and the flashlight
                // reply has already reported success.
                Log.e("use case binding error", "Use case binding failed", e)
            }
        }

        private fun turnTorchOff(thisActivity: MainActivity) {
            bindCameraForTorch(thisActivity)
        }

        /**
         * Kept as a separate step so the crash-log handler only asks for the map and doesn't deal
         * with files.
         */
        private fun getCrashLogs(thisActivity: MainActivity): Map<Long, String> {
            return loadCrashReports(thisActivity)
        }

        // Reads every *.STACKTRACE report, keyed by the time in its file name, and deletes it once read
        private fun loadCrashReports(thisActivity: MainActivity): Map<Long, String> {

            val cacheLogs = mutableMapOf<Long, String>()
            // getDir creates the private directory if it is missing, so a first call returns an
            // empty map instead of failing.
            val cacheDir = thisActivity.applicationContext.getDir("Crash_Reports", Context.MODE_PRIVATE)
            // listFiles gives null when the directory can't be listed; the null then flows through
            // and the map stays empty.
            val fileList = cacheDir.listFiles()?.filter {
                it.isFile && it.extension == "STACKTRACE"
            }
            fileList?.forEach {
                val report = readCrashLogFile(it)
                // A file that can't be read or whose name doesn't parse yields null and is left on
                // disk, so it is tried again on the next call.
                if (report != null) {
                    // Two reports with the same millisecond key keep the one read last, though
                    // both files are deleted.
                    cacheLogs[report.second] = report.first
                    it.delete()
                }
            }

            return cacheLogs
        }

        /**
         * Returns the report text paired with the time parsed from the file name, or null when
         * reading or parsing throws.
         */
        private fun readCrashLogFile(logFile: File): Pair<String, Long>? {
            return try {
                val contents = logFile.readText()
                val dateText = logFile.nameWithoutExtension
                // The name must follow year_month_day_hour_minute_second_millis with underscores,
                // parsed in the default time zone, and the result is milliseconds since the epoch.
                val formatter = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS")
                val date = formatter.parse(dateText)
                val timeStamp = date.time
                Pair(contents, timeStamp)
            } catch (e: Exception) {
                return null
            }
        }


    }

    /**
     * Runs once per engine; it registers plugins, two camera platform views, the helper objects
     * and five method channels, each keyed by a name the Dart side must use exactly.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        // The view-type strings are the keys that Dart platform views use to ask for these native
        // camera views.
        val endTripNativeCameraView = "EndTripNativeCameraAndroid"
        flutterEngine.platformViewsController.registry.registerViewFactory(
            endTripNativeCameraView,
            EndTripCameraFactory(flutterEngine, this)
        )

        val scannerCameraView = "ScannerCameraNativeAndroid"
        flutterEngine.platformViewsController.registry.registerViewFactory(
            scannerCameraView,
            ScannerCameraFactory(flutterEngine, this)
        )

        // Must exist before any activity result arrives, since onActivityResult forwards to it.
        activityResultHandler = BluetoothCommander(this, flutterEngine)

        val bluetoothChannel = "com.dropmobility/bluetooth_method_channel"
        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, bluetoothChannel)

        // Both helpers get the engine and this activity; nativeGeolocation is also kept for
        // permission results.
        nativeGeolocation = NativeGeolocation(flutterEngine, this)
        reviewRequestHandler = ReviewRequestHandler(flutterEngine, this)

        // Lock clients, created by the matching "...Init" calls
        var tongyongHolder: TongyongLockDevice? = null
        var sobeleHolder: BleLockClient? = null
        var lianluHolder: LianluLockDevice? = null
        var omni3gHolder: Omni3gLockDevice? = null
        var dlkho3Holder: LockBleClient? = null
        var dlkuo4Holder: Dlkuo4LockDevice? = null
        var dlkho5Holder: Dlkho5LockDevice? = null
        var dlkuo6Holder: LockBleDevice? = null
        var sentinelHolder: SentinelLockDevice? = null
        var xiaoanHolder: GattCommandClient? = null
        var pairingLockHolder: PairingLockDevice? = null
        // Local variable captured by the binding listener and the flashlight handler, so both read
        // and write the same slot for the life of this engine setup.
        var mCamera: Camera? = null

        // The back camera is bound asynchronously; until the listener runs, mCamera stays null and
        // toggle_flashlight has no effect.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            { bindCameraToHolder(cameraProviderFuture, { mCamera = it }, this) },
            ContextCompat.getMainExecutor(this)
        )

        val permissionsChannel = "com.dropmobility/ble_permissions"
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, permissionsChannel).setMethodCallHandler { call, result ->
            handleBlePermissionCall(this, call, result)
        }

        // Replies with the command's outcome, or null when the device was not initialized
        @OptIn(DelicateCoroutinesApi::class)
        fun handleDropMobilityCall(call: MethodCall, result: Result) {
            // Unknown method names fall through the when without any reply; a null method name
            // returns early, also without a reply.
            GlobalScope.launch(Dispatchers.Main) {
                val command = call.method ?: return@launch
                // Each Init replies true and then replaces that lock's client with a new one; any
                // other command calls the current client and replies with its result, or null when
                // Init hasn't run, so "omni3gUnlock" before "omni3gInit" replies null. Commands
                // that read call.arguments cast it to String and fail on anything else.
                when (command) {
                    "tongyongInit" -> { result.success(true); tongyongHolder = TongyongLockDevice() }
                    "tongyongConnect" -> result.success(tongyongHolder?.connect(call.arguments as String))
                    "tongyongUnlock" -> result.success(tongyongHolder?.unlockDevice(call.arguments as String))
                    "tongyongBeep" -> result.success(tongyongHolder?.beepDevice(call.arguments as String))
                    "tongyongReset" -> result.success(tongyongHolder?.resetDevice(call.arguments as String))
                    "tongyongIsLocked" -> result.success(tongyongHolder?.isLocked(call.arguments as String))
                    "tongyongCheckStatus" -> result.success(tongyongHolder?.checkLockStatus(call.arguments as String))
                    "tongyongDisconnect" -> result.success(tongyongHolder?.disconnect())

                    "sobeleInit" -> { result.success(true); sobeleHolder = BleLockClient() }
                    "sobeleConnect" -> result.success(sobeleHolder?.connect(call.arguments as String))
                    "pairingSobeleConnect" -> result.success(sobeleHolder?.scanForMac())
                    "sobeleUnlock" -> result.success(sobeleHolder?.unlock(call.arguments as String))
                    "sobeleIsLocked" -> result.success(sobeleHolder?.isLocked(call.arguments as String))
                    "sobeleCheckStatus" -> result.success(sobeleHolder?.fetchLockInfo(call.arguments as String))
                    "sobeleDisconnect" -> result.success(sobeleHolder?.disconnect())

                    "lianluInit" -> { result.success(true); lianluHolder = LianluLockDevice() }
                    "lianluConnect" -> result.success(lianluHolder?.connect(call.arguments as String))
                    "lianluUnlock" -> result.success(lianluHolder?.unlock(call.arguments as String))
                    "lianluIsLocked" -> result.success(lianluHolder?.isLocked(call.arguments as String))
                    "lianluCheckStatus" -> result.success(lianluHolder?.checkLockStatus(call.arguments as String))
                    "lianluDisconnect" -> result.success(lianluHolder?.disconnect())

                    "omni3gInit" -> { result.success(true); omni3gHolder = Omni3gLockDevice() }
                    "omni3gConnect" -> result.success(omni3gHolder?.connect(call.arguments as String))
                    "omni3gUnlock" -> result.success(omni3gHolder?.unlock())
                    "omni3gIsLocked" -> result.success(omni3gHolder?.queryLockStatus())
                    "omni3gCheckStatus" -> result.success(omni3gHolder?.getLockInfo())
                    "omni3gDisconnect" -> result.success(omni3gHolder?.disconnect())

                    "dlkho3Init" -> { result.success(true); dlkho3Holder = LockBleClient() }
                    "dlkho3Connect" -> result.success(dlkho3Holder?.connect(call.arguments as String))
                    "dlkho3Unlock" -> result.success(dlkho3Holder?.unlock())
                    "dlkho3IsLocked" -> result.success(dlkho3Holder?.queryLockStatus())
                    "dlkho3CheckStatus" -> result.success(dlkho3Holder?.readStatus())
                    "dlkho3Reset" -> result.success(dlkho3Holder?.resetLock())
                    "dlkho3GetImei" -> result.success(dlkho3Holder?.fetchImei())
                    "dlkho3Disconnect" -> result.success(dlkho3Holder?.disconnect())

                    "dlkuo4Init" -> { result.success(true); dlkuo4Holder = Dlkuo4LockDevice() }
                    "dlkuo4Connect" -> result.success(dlkuo4Holder?.connect(call.arguments as String))
                    "dlkuo4Unlock" -> result.success(dlkuo4Holder?.unlock())
                    "dlkuo4IsLocked" -> result.success(dlkuo4Holder?.describeLockStatus())
                    "dlkuo4CheckStatus" -> result.success(dlkuo4Holder?.queryLockStatus())
                    "dlkuo4Reset" -> result.success(dlkuo4Holder?.resetLock())
                    "dlkuo4GetImei" -> result.success(dlkuo4Holder?.fetchImei())
                    "dlkuo4Disconnect" -> result.success(dlkuo4Holder?.disconnect())

                    "dlkho5Init" -> { result.success(true); dlkho5Holder = Dlkho5LockDevice() }
                    "dlkho5Connect" -> result.success(dlkho5Holder?.connect(call.arguments as String))
                    "dlkho5Unlock" -> result.success(dlkho5Holder?.unlock())
                    "dlkho5BoostOn" -> result.success(dlkho5Holder?.turnOnBoost())
                    "dlkho5UnlockCable" -> result.success(dlkho5Holder?.unlockCable())
                    "dlkho5UnlockWheel" -> result.success(dlkho5Holder?.unlockWheel())
                    "dlkho5LockWheel" -> result.success(dlkho5Holder?.lockWheel())
                    "dlkho5UnlockBattery" -> result.success(dlkho5Holder?.unlockBattery())
                    "dlkho5LockBattery" -> result.success(dlkho5Holder?.lockBattery())
                    "dlkho5IsLocked" -> result.success(dlkho5Holder?.getLockState())
                    "dlkho5CheckStatus" -> result.success(dlkho5Holder?.getLockStatus())
                    "dlkho5CheckCableLockStatus" -> result.success(dlkho5Holder?.getCableLockStatus())
                    "dlkho5Reset" -> result.success(dlkho5Holder?.resetDevice())
                    "dlkho5GetImei" -> result.success(dlkho5Holder?.getImei())
                    "dlkho5Disconnect" -> result.success(dlkho5Holder?.disconnect())

                    "dlkuo6Init" -> { result.success(true); dlkuo6Holder = LockBleDevice() }
                    "dlkuo6Connect" -> result.success(dlkuo6Holder?.connect(call.arguments as String))
                    "dlkuo6Unlock" -> result.success(dlkuo6Holder?.unlock())
                    "dlkuo6IsLocked" -> result.success(dlkuo6Holder?.getLockStatus())
                    "dlkuo6CheckStatus" -> result.success(dlkuo6Holder?.getBatteryStatus())
                    "dlkuo6GetImei" -> result.success(dlkuo6Holder?.getImei())
                    "dlkuo6Disconnect" -> result.success(dlkuo6Holder?.disconnect())

                    "sentinelInit" -> { result.success(true); sentinelHolder = SentinelLockDevice() }
                    "sentinelConnect" -> result.success(sentinelHolder?.connect(call.arguments as String))
                    "sentinelUnlock" -> result.success(sentinelHolder?.unlock())
                    "sentinelUnlockCable" -> result.success(sentinelHolder?.unlockCable())
                    "sentinelIsLocked" -> result.success(sentinelHolder?.isLocked())
                    "sentinelCheckStatus" -> result.success(sentinelHolder?.checkLockStatus())
                    "sentinelBeep" -> result.success(sentinelHolder?.beepDevice())
                    "sentinelReset" -> result.success(sentinelHolder?.resetDevice())
                    "sentinelDisconnect" -> result.success(sentinelHolder?.disconnect())

                    "xiaoanInit" -> { result.success(true); xiaoanHolder = GattCommandClient() }
                    "xiaoanConnect" -> result.success(xiaoanHolder?.connect(call.arguments as String))
                    "xiaoanUnlock" -> result.success(xiaoanHolder?.unlock())
                    "xiaoanLock" -> result.success(xiaoanHolder?.lock())
                    "xiaoanIsLocked" -> result.success(xiaoanHolder?.isLocked())
                    "xiaoanCheckStatus" -> result.success(xiaoanHolder?.queryStatus())
                    "xiaoanUnlockBattery" -> result.success(xiaoanHolder?.unlockBattery())
                    "xiaoanEnterTransportMode" -> result.success(xiaoanHolder?.enterTransportMode())
                    "xiaoanExitTransportMode" -> result.success(xiaoanHolder?.exitTransportMode())
                    "xiaoanDisconnect" -> result.success(xiaoanHolder?.disconnect())

                    "pairingLockInit" -> { result.success(true); pairingLockHolder = PairingLockDevice() }
                    "pairingLockConnect" -> result.success(pairingLockHolder?.scanForMac())
                    "pairingLockDiscover" -> result.success(pairingLockHolder?.discover())
                    "pairingLockCommand" -> result.success(pairingLockHolder?.sendQuery(call.arguments as String))
                    "pairingLockDisconnect" -> result.success(pairingLockHolder?.disconnect())
                }
            }
        }

        // Registered only after the local handler is defined; the holders it uses are shared by
        // every call on this channel.
        channel.setMethodCallHandler { call, result ->
            handleDropMobilityCall(call, result)
        }

        val crashChannel = "com.dropmobility/DropMobilityNativeCrashLogger"
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, crashChannel).setMethodCallHandler { call, result ->
            handleCrashLogCall(this, call, result)
        }

        val androidFlashlightCameraChannel = "com.dropmobility/android_flashlight"
        // The lambda rereads mCamera on each call instead of passing the value that was null at
        // registration time.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, androidFlashlightCameraChannel).setMethodCallHandler { call, result ->
            handleFlashlightCall({ mCamera }, this, call, result)
        }

        val stripeNativeChannel = "com.dropmobility/stripe_native"
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, stripeNativeChannel).setMethodCallHandler { call, result ->
            handleStripeCall(this, call, result)
        }
    }

    /**
     * Binds the back camera to this activity with no use cases and hands the Camera to setCamera;
     * on failure it logs, and setCamera is never called, so the holder keeps null.
     */
    private fun bindCameraToHolder(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        setCamera: (Camera?) -> Unit,
        thisActivity: MainActivity
    ) {
        val cameraProvider = cameraProviderFuture.get()
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Clears earlier bindings from the shared provider first, since binding can throw
            // while conflicting use cases are still bound.
            cameraProvider.unbindAll()
            setCamera(
                cameraProvider.bindToLifecycle(
                    thisActivity, cameraSelector)
            )
        } catch (e: Exception) {
            Log.e("use case binding error", "Use case binding failed", e)
        }
    }

    /**
     * Set by open_add_payment_method and consumed by onResume.
     */
    fun setAddPaymentCompleteHandler(handler: (() -> Unit)?) {
        this.addPaymentCompleteHandler = handler
    }

    /**
     * Set by the next-action call and cleared by onActivityResult once the outcome has been sent.
     */
    fun setPaymentResultCallback(handler: ((String) -> Unit)?) {
        this.paymentResultCallback = handler
    }

    /**
     * Stripe results are checked first, but the Bluetooth handler still gets every result, Stripe
     * ones included.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("main_activity_on_result", "Main Activity On Result")
        if (this::stripe.isInitialized) {
            // Filters out results that belong to other activities, such as the Bluetooth ones
            // handled below.
            if (stripe.isPaymentResult(requestCode, data)) {
                val callback = this.paymentResultCallback
                if (callback != null) {
                    // getPaymentIntentResult suspends, so it runs in a coroutine tied to this
                    // activity's lifecycle.
                    this.lifecycleScope.launch {
                        // Any failure while reading the result, including a null data intent,
                        // becomes the string "failed".
                        val status = runCatching {
                            stripe.getPaymentIntentResult(
                                requestCode,
                                data!!
                            )
                        }.fold(
                            onSuccess = { paymentIntentResult ->
                                outcomeName(paymentIntentResult.outcome) ?: error("Outcome is null")
                            },
                            onFailure = { "failed" }
                        )
                        // The callback is read into a local before launching, so this reply goes
                        // to the call that started the action even if the field changes meanwhile.
                        callback(status)
                        // Cleared so a later payment result can't reply twice to the same Flutter
                        // call.
                        this@MainActivity.setPaymentResultCallback(null)
                    }
                }
            }
        }
        activityResultHandler?.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The crash handler is set right after super.onCreate so uncaught exceptions on any thread
     * without its own handler reach CrashReporter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter(this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result goes to the geolocation helper, including the one from the BLE
        // permission request.
        nativeGeolocation.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Also runs on first start and after any return to this activity; the handler fires on the
     * first resume after open_add_payment_method, which is normally the return from DrewActivity.
     */
    override fun onResume() {
        super.onResume()
        Log.d("main_on_resume", "Main Activity Resumed")
        if (this.addPaymentCompleteHandler != null) {
            Log.d("invoking_handler", "invoking add payment complete handler")
            this.addPaymentCompleteHandler?.invoke()
            // Cleared after one call so later resumes don't reply to the same Flutter call again.
            this.addPaymentCompleteHandler = null
        }
    }

}
