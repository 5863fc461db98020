package app.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import com.example.butterfly.MainActivity
import com.example.butterfly.call
import com.example.butterfly.startMainActivity
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothGatt
import java.nio.ByteBuffer
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

const val BLE = "com.dropmobility/bluetooth_method_channel"

/** Service, write and notify UUIDs of the 0xFE-frame and xiaoan locks, and of the AES locks. */
val FRAME_UUIDS = listOf(LockBleDevice.SERVICE_UUID, LockBleDevice.WRITE_UUID, LockBleDevice.NOTIFY_UUID)
val AES_UUIDS = listOf(LianluLockDevice.SERVICE_UUID, LianluLockDevice.WRITE_UUID, LianluLockDevice.NOTIFY_UUID)

/** Bluetooth on and permitted; the default adapter. */
fun bluetoothOn(): BluetoothAdapter {
    // Runtime permissions for scanning and connecting, granted up front so no prompt is needed.
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    return BluetoothAdapter.getDefaultAdapter().also { shadowOf(it).setEnabled(true) }
}

/** Lets the FakeLock of a GATT answer each frame written to it. */
@Implements(BluetoothGatt::class)
class AnsweringGatt : ShadowBluetoothGatt() {
    /**
     * Set when a GATT connects to a FakeLock; while null, writes get no answer.
     */
    var lock: FakeLock? = null

    /**
     * Answers synchronously, inside the write call, after the shadow's own write has run.
     */
    @Implementation
    override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean =
        super.writeCharacteristic(characteristic).also { lock?.answer(characteristic.value) }
}

/**
 * Plays a lock at [mac] offering [uuids] (service, write, notify): a GATT connected to it finds
 * the service, and [respond] answers each written frame with the lock's notifications.
 */
class FakeLock(val mac: String, uuids: List<UUID>, val respond: (ByteArray) -> List<ByteArray>) {
    /**
     * Kept so that each answer is delivered on this same characteristic.
     */
    private val notifier = BluetoothGattCharacteristic(uuids[2], BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
    /**
     * Set only by the connection interceptor; answering before a connection throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gatt: BluetoothGatt

    init {
        // The client configuration descriptor (0x2902), which switches notifications on.
        notifier.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(uuids[0], BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(
            BluetoothGattCharacteristic(
                uuids[1], BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE
            )
        )
        service.addCharacteristic(notifier)
        // Runs on each connection to this address, so a reconnect rebinds the lock to the newest
        // GATT.
        shadowOf(bluetoothOn().getRemoteDevice(mac)).setGattConnectionInterceptor {
            gatt = it
            // The cast holds only under @Config(shadows = [AnsweringGatt::class]).
            val shadow = shadowOf(it) as AnsweringGatt
            shadow.lock = this
            shadow.addDiscoverableService(service)
            shadow.allowCharacteristicNotification(notifier)
            // The connection is reported last, once the service and notifications are ready.
            shadow.notifyConnection(mac)
        }
    }

    /**
     * Notifications go out in order; an empty list sends nothing.
     */
    fun answer(frame: ByteArray) = respond(frame).forEach {
        // Set the value too, for callbacks that read it from the characteristic rather than the
        // argument.
        notifier.value = it
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notifier, it)
    }

    private companion object {
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}

/** "<kind>Init" and "<kind>Connect" to [lock], which must answer true. */
fun MainActivity.connect(kind: String, lock: FakeLock) {
    call(BLE, "${kind}Init")
    assertEquals(true, call(BLE, "${kind}Connect", lock.mac).value)
}

/**
 * One lock kind through the channel: connects to [lock], then runs [action] (its name to its
 * answer), IsLocked and CheckStatus, whose map must hold [status]; [key] is the hex key argument.
 */
fun drive(kind: String, lock: FakeLock, action: Pair<String, String>, isLocked: String, status: Map<String, Any?>, key: String? = null) {
    val activity = startMainActivity()
    activity.connect(kind, lock)
    assertEquals(action.second, activity.call(BLE, kind + action.first, key).value)
    assertEquals(isLocked, activity.call(BLE, kind + "IsLocked", key).value)
    // Only the keys in [status] are compared, so extra fields in the reply are ignored.
    assertEquals(status, (activity.call(BLE, kind + "CheckStatus", key).value as Map<*, *>).filterKeys { it in status })
}

const val SESSION: Byte = 0x5A
val LOCK_KEY = "LOCK_KEY".toByteArray()

/**
 * A lock of the 0xFE frames, replying with [encode] (key byte, opcode, payload): the hello (opcode
 * 0x01 or 0x11 with LOCK_KEY) opens session SESSION, and a later frame carrying it is answered
 * with the payload [replies] gives for its opcode and data in hex (e.g. "8103").
 */
fun frameLock(encode: (Byte, Byte, ByteArray) -> ByteArray, replies: Map<String, ByteArray>): (ByteArray) -> List<ByteArray> = { frame ->
    val plain = frame.copyOfRange(2, frame.size - 2).map { (it.toInt() xor 0x81).toByte() }
    val opcode = plain[1]
    val data = plain.drop(3).toByteArray()
    val payload = when {
        // The frame has lost two bytes at each end and been XOR-ed with 0x81; a hello without
        // LOCK_KEY gets no reply.
        opcode == 0x01.toByte() || opcode == 0x11.toByte() -> byteArrayOf(SESSION).takeIf { data contentEquals LOCK_KEY }
        // The key is the opcode then the data in lower-case hex, e.g. opcode 0x81 with data 03
        // gives "8103".
        plain[0] == SESSION -> replies[(byteArrayOf(opcode) + data).joinToString("", transform = LowerHexFormatter)]
        else -> null
    }
    listOfNotNull(payload?.let { encode(0, opcode, it) })
}

/** A 16-byte plain block starting with [bytes]. */
fun block(vararg bytes: Int) = ByteArray(16).also { bytes.forEachIndexed { i, b -> it[i] = b.toByte() } }

/**
 * ECB without padding: the input must be a multiple of 16 bytes, else doFinal throws.
 */
fun aes(mode: Int, key: ByteArray, bytes: ByteArray): ByteArray =
    Cipher.getInstance("AES/ECB/NoPadding").apply { init(mode, SecretKeySpec(key, "AES")) }.doFinal(bytes)

/** An AES lock under [key]: [answer] takes each plain request block and gives the plain reply block, or null for none. */
fun aesLock(key: ByteArray, answer: (ByteArray) -> ByteArray?): (ByteArray) -> List<ByteArray> = { frame ->
    listOfNotNull(answer(aes(Cipher.DECRYPT_MODE, key, frame))?.let { aes(Cipher.ENCRYPT_MODE, key, it) })
}

/**
 * Written big-endian as 12 34 AB CD, matching ByteBuffer's default order.
 */
const val TOKEN = 0x1234ABCD

/**
 * The first two bytes in lower-case hex, e.g. 06 01 gives "0601".
 */
private fun ByteArray.command() = "%02x%02x".format(this[0], this[1])

/**
 * A lock of AesCipher's session: 06 01 is answered with TOKEN; a later request carrying TOKEN
 * (after its data, at 3 + length) with the block [replies] gives for its two command bytes in hex.
 */
fun tokenLock(key: ByteArray, replies: Map<String, ByteArray>) = aesLock(key) {
    when {
        it.command() == "0601" -> block(6, 2, 4, 0x12, 0x34, 0xAB, 0xCD)
        // The token starts right after the data, at 3 + the length byte; e.g. length 4 puts it at
        // 7..10.
        ByteBuffer.wrap(it).getInt(3 + it[2]) == TOKEN -> replies[it.command()]
        else -> null
    }
}

/**
 * A lock of BlePacketCodec's session: 01 01 is answered with TOKEN; a later request carrying
 * TOKEN as its value (the last 4 of its length bytes) gets the block [replies] gives for its two
 * command bytes and any extra bytes in hex (e.g. "0c0101"), otherwise 0103.
 */
fun valueLock(key: ByteArray, replies: Map<String, ByteArray>) = aesLock(key) {
    // Unlike tokenLock, every unmatched request is answered, with 0103, which the app reports as
    // "Invalid token".
    when {
        it.command() == "0101" -> block(1, 2, 4, 0x12, 0x34, 0xAB, 0xCD)
        // The token starts at length − 1: with length 5 it takes 4..7, and byte 3 is the extra
        // byte in the key.
        ByteBuffer.wrap(it).getInt(it[2] - 1) == TOKEN ->
            replies[it.command() + it.copyOfRange(3, it[2] - 1).joinToString("", transform = LowerHexFormatter)]
        else -> block(1, 3, 1, 1)
    }
}
