package app.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import java.util.UUID

/**
 * A lock reached over one GATT service: commands are written to the write characteristic and
 * every notification of the notify characteristic goes into the notify channel.
 */
abstract class LockDevice {
    abstract fun getServiceUuid(): UUID
    abstract fun getWriteUuid(): UUID
    abstract fun getNotifyUuid(): UUID

    private var gatt: BluetoothGatt? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    // Unlimited, so the Binder thread never waits; a notification from another characteristic
    // arrives as null.
    private val notifyChannel = Channel<ByteArray?>(Channel.UNLIMITED)
    /**
     * Replaced on each connect so a completion from an earlier attempt cannot answer a new one.
     */
    private var ready = CompletableDeferred<Boolean>()

    fun getGatt(): BluetoothGatt? = gatt

    fun getWriteCharacteristic(): BluetoothGattCharacteristic? = writeCharacteristic

    fun getNotifyChannel(): Channel<ByteArray?> = notifyChannel

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Log.d("DropBluetooth", "Connection state: $newState")
            // Any other state is only logged; ready stays pending and connect waits out its
            // timeout.
            if (newState == BluetoothProfile.STATE_CONNECTED) gatt.discoverServices()
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val service = gatt.getService(getServiceUuid())
            val write = service?.getCharacteristic(getWriteUuid())
            val notify = service?.getCharacteristic(getNotifyUuid())
            // ready is left pending here, so connect answers false after 10 s.
            if (write == null || notify == null) {
                Log.d("DropBluetooth", "Lock service not found")
                return
            }
            writeCharacteristic = write
            // Enables delivery on this side; the descriptor write below asks the lock to notify.
            gatt.setCharacteristicNotification(notify, true)
            val descriptor = notify.getDescriptor(CLIENT_CONFIG_UUID)
            if (descriptor == null) {
                // Nothing to write, so the connection counts as ready at once.
                ready.complete(true)
            } else {
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(descriptor)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // A deferred completes once, so later descriptor writes change nothing.
            ready.complete(status == BluetoothGatt.GATT_SUCCESS)
        }

        // The one that every Android version calls; from 33 on the value is set on the
        // characteristic as before.
        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // trySend cannot fail for lack of room on an unlimited channel.
            notifyChannel.trySend(if (characteristic.uuid == getNotifyUuid()) characteristic.value else null)
        }
    }

    /** Connects, finds the lock's characteristics and enables notifications; false when not ready within 10 s. */
    open suspend fun connect(mac: String): Boolean {
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        ready = CompletableDeferred()
        // autoConnect false connects directly instead of waiting for the device to appear.
        gatt = adapter.getRemoteDevice(mac).connectGatt(null, false, gattCallback)
        // On timeout gatt stays set and open until disconnect.
        return withTimeoutOrNull(REPLY_TIMEOUT_MS) { ready.await() } ?: false
    }

    open fun disconnect(): Boolean {
        val current = gatt ?: return false
        current.disconnect()
        current.close()
        // With no write characteristic, exchange throws "Not connected".
        gatt = null
        writeCharacteristic = null
        return true
    }

    /** Scans for locks offering this device's service and connects to the one with the strongest signal; its address, or null. */
    suspend fun scanForMac(): String? {
        val scanner = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner ?: return null
        var nearest: ScanResult? = null
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Keeps the strongest signal seen; RSSI is negative dBm, so -50 beats -70.
                if (nearest.let { it == null || result.rssi > it.rssi }) nearest = result
            }
        }
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(getServiceUuid())).build()
        scanner.startScan(listOf(filter), ScanSettings.Builder().build(), callback)
        // The scan always runs the full 5 s, even after a lock is found.
        delay(SCAN_MS)
        scanner.stopScan(callback)
        val mac = nearest?.device?.address ?: return null
        return if (connect(mac)) mac else null
    }

    /** Ends a command; its message is what the command answers. */
    protected class LockError(message: String) : Exception(message)

    /**
     * Writes one frame and decodes the reply, buffering notifications while the codec calls the
     * reply partial. Throws LockError when no reply comes within 10 s or the codec rejects it.
     */
    protected suspend fun exchange(frame: ByteArray, decode: (ByteArray) -> Map<String, Any?>): Map<String, Any?> {
        val characteristic = writeCharacteristic ?: throw LockError("Not connected")
        /**
         * The write's result is only logged; a write that fails surfaces as "No response" after 10
         * s.
         */
        characteristic.value = frame
        Log.d("DropBluetooth", "Write success: ${gatt?.writeCharacteristic(characteristic)}")
        /**
         * Each chunk is appended and the whole buffer is decoded again.
         */
        var memo = byteArrayOf()
        while (true) {
            // The timeout applies to each chunk, so a three-chunk reply may take up to 30 s.
            val chunk = withTimeoutOrNull(REPLY_TIMEOUT_MS) {
                // Notifications already queued, such as late replies to an earlier frame, are
                // received before this frame's reply.
                notifyChannel.receive() ?: throw LockError("Unknown characteristic received")
            } ?: throw LockError(if (memo.isEmpty()) "No response" else "Incomplete response")
            memo += chunk
            val reply = decode(memo)
            (reply["Error"] as? String)?.let { throw LockError(it) }
            if (reply["partial"] != true) return reply
        }
    }

    /** As exchange, and the reply must be [cmd]. */
    protected suspend fun expect(frame: ByteArray, decode: (ByteArray) -> Map<String, Any?>, cmd: Any): Map<String, Any?> {
        val reply = exchange(frame, decode)
        // Compared with equals, so [cmd] must have the decoder's type: a String "21" never equals
        // a Byte 0x21.
        if (reply["cmd"] != cmd) throw LockError("Unexpected response ${reply["cmd"]}, expected $cmd")
        return reply
    }

    /** Runs an action or IsLocked command: its text, or the error's. */
    protected suspend fun text(command: suspend () -> String): String =
        try {
            command()
        } catch (e: Exception) {
            // Any Exception ends here, including failed casts of decoded fields.
            e.message ?: e.toString()
        }

    /** Runs a CheckStatus command: the decoded fields with success true, or success false and the error. */
    protected suspend fun status(command: suspend () -> Map<String, Any?>): Map<String, Any?> =
        try {
            // Later entries win, so a decoded "success" field replaces the true.
            mapOf<String, Any?>("success" to true) + command()
        } catch (e: Exception) {
            mapOf("success" to false, "message" to (e.message ?: e.toString()))
        }

    companion object {
        /**
         * Standard Client Characteristic Configuration descriptor.
         */
        private val CLIENT_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        /**
         * Bounds both connect and each reply chunk.
         */
        private const val REPLY_TIMEOUT_MS = 10_000L
        private const val SCAN_MS = 5_000L
    }
}
