/*
 * Tests the xiaoan lock through the Bluetooth channel, and the pairing flow that picks a lock from
 * a BLE scan. The xiaoan FakeLock answers only seven-byte frames whose second byte is 4, keyed by
 * the first (command) byte, with replies built by BleResponseParser.encodePacket, so the parser
 * decodes exactly what the lock sends. The checksum rule and the unsigned voltage are also checked
 * on the parser directly. The pairing tests put advertisements into the shadow LE scanner, then
 * advance the main looper by whole seconds to reach the scan and reply timeouts.
 */
package app.ble

import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import com.example.butterfly.call
import com.example.butterfly.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.time.Duration

/** The xiaoan lock and the pairing scans. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGatt::class])
class XiaoanPairingTest {
    /** A xiaoan lock: each frame (value 0, no data) gets the reply [replies] gives for its command. */
    private fun xiaoan(vararg replies: Pair<Int, ByteArray>) = FakeLock("00:11:22:33:44:77", FRAME_UUIDS) { frame ->
        listOfNotNull(mapOf(*replies)[frame[0].toInt()].takeIf { frame[1] == 4.toByte() && frame.size == 7 })
    }

    /**
     * The unlock reply carries value 0 and no data bytes.
     */
    private val unlocked = 0x22 to BleResponseParser.encodePacket(0, 0x22, null)

    @Test
    fun xiaoan() = drive(
        // Status: mode 1, csq 31, lock bit clear, voltage 12345.
        "xiaoan", xiaoan(unlocked, 0x21 to BleResponseParser.encodePacket(0x011F0000, 0x21, byteArrayOf(0, 0x30, 0x39))),
        "Unlock" to "Unlock success", "Unlocked",
        mapOf(
            "success" to true, "mode" to 1.toByte(), "csq" to 31.toByte(),
            "lock_status" to "open", "vehicle_bat_voltage" to 12345
        )
    )

    @Test
    fun xiaoanChecksumError() {
        // Corrupting byte 6 of the reply must make Unlock return the parser's checksum error text
        // instead of success.
        val reply = unlocked.second.copyOf().also { it[6]++ }
        val activity = startMainActivity()
        activity.connect("xiaoan", xiaoan(0x22 to reply))
        assertEquals("packet checksum error", activity.call(BLE, "xiaoanUnlock").value)
    }

    @Test
    fun xiaoanParserRules() {
        // A reply with no data bytes
        assertEquals(mapOf("cmd" to 0x32.toByte(), "success" to true), BleResponseParser.parseResponse(byteArrayOf(0x32, 0, 0x32)))
        // Device data: voltage bytes 00 80 90 are unsigned.
        val data = BleResponseParser.encodePacket(0, 0x2A, byteArrayOf(0, 0x80.toByte(), 0x90.toByte(), 1, 2, 3, 4, 5, 6))
        // Read as signed bytes, 80 90 would give a negative number; unsigned they give 0x8090,
        // which is 32912.
        assertEquals(0x8090, BleResponseParser.parseResponse(data)["voltage"])
    }

    /**
     * Robolectric's main looper runs delayed tasks only as its clock is advanced, so the timeouts
     * are reached without real waiting.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Advertises the locks' 128-bit service UUID (little-endian) at [rssi]. */
    private fun advertise(mac: String, rssi: Int) {
        val uuid = LockBleDevice.SERVICE_UUID
        val bytes = ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()
        // 2, 1, 6 is an advertising flags structure and 17, 7 starts a 17-byte complete list of
        // 128-bit service UUIDs; the UUID's big-endian bytes are reversed because advertising data
        // is little-endian.
        val record = ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, 17, 7) + bytes.reversedArray())
        val adapter = bluetoothOn()
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice(mac), record, rssi, 0))
    }

    @Test
    fun pairingLock() {
        // The lock at near advertises the stronger signal, -40 against -80 dBm.
        val near = "00:11:22:33:44:02"
        // The command "01ff" reaches the lock as 01 FF, and its reply 0A BC comes back as "0abc";
        // any other frame gets no reply.
        val answer = { frame: ByteArray -> if (frame contentEquals byteArrayOf(1, -1)) listOf(byteArrayOf(10, -68)) else listOf() }
        FakeLock("00:11:22:33:44:01", FRAME_UUIDS, answer)
        FakeLock(near, FRAME_UUIDS, answer)
        advertise("00:11:22:33:44:01", -80)
        advertise(near, -40)
        val activity = startMainActivity()
        activity.call(BLE, "pairingLockInit")
        val connect = activity.call(BLE, "pairingLockConnect")
        // No answer arrives before the 5-second scan ends; after it, the MAC with the stronger
        // RSSI is returned.
        idleFor(4)
        assertTrue(connect.answers.isEmpty())
        idleFor(1)
        assertEquals(near, connect.value)
        // Discover lists the connected lock's service together with its write and notify
        // characteristic UUIDs.
        assertEquals(
            listOf(mapOf("service" to FRAME_UUIDS[0].toString(), "characteristics" to FRAME_UUIDS.drop(1).map { it.toString() })),
            activity.call(BLE, "pairingLockDiscover").value
        )
        assertEquals("0abc", activity.call(BLE, "pairingLockCommand", "01ff").value)
        // No reply within 10 s
        val silent = activity.call(BLE, "pairingLockCommand", "02")
        idleFor(9)
        assertTrue(silent.answers.isEmpty())
        idleFor(1)
        assertEquals("No response", silent.value)
    }

    @Test
    fun pairingWithNoScanResult() {
        // With Bluetooth on but nothing advertised, connect answers null once the 5-second scan
        // ends.
        bluetoothOn()
        val activity = startMainActivity()
        activity.call(BLE, "pairingLockInit")
        val connect = activity.call(BLE, "pairingLockConnect")
        idleFor(5)
        assertNull(connect.value)
    }
}
