/*
 * Drives each lock kind that speaks the 0xFE frames through the Bluetooth method channel against a
 * FakeLock, and checks the codecs' decoding rules directly. Each test builds a lock whose reply
 * table maps an opcode plus its data, in lower hex, to the payload that the codec under test
 * encodes. drive then connects, runs one action, IsLocked and CheckStatus, and compares only the
 * keys of the status map that the test names. Other tests skip the channel to check CRC failure,
 * unknown opcodes, empty payloads and where the status timestamp sits, and one splits replies
 * across notifications.
 */
package app.ble

import com.example.butterfly.call
import com.example.butterfly.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The locks of the 0xFE frames: MessageCodec, DropPacketCodec3/5 and Omni3gPacketCodec. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGatt::class])
class FrameLockTest {
    /**
     * Every lock here shares one MAC and the frame UUIDs; a frame whose opcode and data have no
     * key in [replies] goes unanswered.
     */
    private fun lock(encode: (Byte, Byte, ByteArray) -> ByteArray, vararg replies: Pair<String, ByteArray>) =
        FakeLock("00:11:22:33:44:55", FRAME_UUIDS, frameLock(encode, mapOf(*replies)))

    // Battery 0x0FA0 mV; lock state: return_value 0x11 is unlocked.
    private val battery = "3100" to byteArrayOf(0x0F, 0xA0.toByte())
    private val unlocked = "8123" to byteArrayOf(0x23, 0x11)
    /**
     * With a return_value of 0x00 under the same key, IsLocked reports Locked and lock_status
     * reads closed.
     */
    private val locked = "8123" to byteArrayOf(0x23, 0x00)
    // Speed data: battery byte 75, speed mode 2.
    private val speed = "6000" to byteArrayOf(75, 2, 0, 20, 1, 44, 0, 50)

    @Test
    fun dlkuo6() = drive(
        "dlkuo6", lock(MessageCodec::encode, "8103" to byteArrayOf(3, 0), unlocked, battery),
        "Unlock" to "Unlock success", "Unlocked",
        mapOf("success" to true, "lock_status" to "open", "lock_battery_voltage" to 4000)
    )

    @Test
    fun dlkuo4() = drive(
        "dlkuo4", lock(MessageCodec::encode, "8109" to byteArrayOf(9, 0), locked, battery),
        "Reset" to "Reset success", "Locked",
        mapOf("success" to true, "lock_status" to "closed", "lock_battery_voltage" to 4000)
    )

    @Test
    fun dlkho3() = drive(
        "dlkho3", lock(DropPacketCodec3::encodePacket, "8103" to byteArrayOf(3, 0), unlocked, speed),
        "Unlock" to "Unlock success", "Unlocked", mapOf("success" to true, "bike_bat_volt" to 375, "speed_mode" to 2)
    )

    @Test
    fun dlkho5() = drive(
        "dlkho5", lock(DropPacketCodec5::encodePacket, "8105" to byteArrayOf(5, 0), locked, speed),
        "UnlockWheel" to "Unlock wheel success", "Locked", mapOf("success" to true, "bike_bat_percent" to 75)
    )

    @Test
    fun omni3g() = drive(
        "omni3g", lock(Omni3gPacketCodec::encodePacket, "21" to byteArrayOf(0, 0, 0, 0, 0), "31" to byteArrayOf(0, 37, 0)),
        "Unlock" to "Unlock success", "Unlocked",
        mapOf("success" to true, "lock_status" to "open", "lock_bat_volt" to 37.toByte())
    )

    @Test
    fun messageCodecRules() {
        // FF A0 decodes as 0xFFA0 (65440), not a negative number, so the battery bytes are read
        // unsigned.
        assertEquals(
            mapOf("cmd" to "31", "iot_bat_volt" to 0xFFA0),
            MessageCodec.decode(MessageCodec.encode(0, 0x31, byteArrayOf(-1, -96)))
        )
        val frame = MessageCodec.encode(0, 0x81.toByte(), byteArrayOf(3, 0))
        // Bumping only the frame's last byte is enough for decode to reject the frame with a CRC
        // error instead of reading its payload.
        frame[frame.size - 1]++
        assertEquals(mapOf("Error" to "packet CRC error"), MessageCodec.decode(frame))
        assertEquals(
            mapOf("Error" to "Unrecognized response"),
            MessageCodec.decode(MessageCodec.encode(0, 0x60, byteArrayOf(0)))
        )
    }

    /**
     * Splitting after 8 bytes leaves short replies whole, so CheckStatus can only succeed if the
     * plugin joins the two notifications into one frame before it decodes.
     */
    @Test
    fun partialRepliesAreBuffered() {
        // Every reply longer than 8 bytes comes in two notifications.
        val whole = frameLock(DropPacketCodec3::encodePacket, mapOf(speed))
        val lock = FakeLock("00:11:22:33:44:55", FRAME_UUIDS) { frame ->
            whole(frame).flatMap { if (it.size > 8) listOf(it.copyOf(8), it.copyOfRange(8, it.size)) else listOf(it) }
        }
        val activity = startMainActivity()
        activity.connect("dlkho3", lock)
        val status = activity.call(BLE, "dlkho3CheckStatus").value as Map<*, *>
        assertEquals(listOf(true, 375), listOf(status["success"], status["bike_bat_volt"]))
    }

    @Test
    fun emptyRepliesAndStatusTimestamps() {
        // A null payload decodes to just the command in hex; Omni3g also reports success for 0x52.
        assertEquals(mapOf("cmd" to "91"), DropPacketCodec3.decodeResponse(DropPacketCodec3.encodePacket(0, 0x91.toByte(), null)))
        assertEquals(mapOf("cmd" to "91"), DropPacketCodec5.decodeResponse(DropPacketCodec5.encodePacket(0, 0x91.toByte(), null)))
        assertEquals(mapOf("cmd" to "52", "success" to true), Omni3gPacketCodec.decodeResponse(Omni3gPacketCodec.encodePacket(0, 0x52, null)))
        // Lock status: closed, battery 37, pending data, then the timestamp.
        val status = byteArrayOf(1, 37, 0, 0x12, 0x34, 0x56, 0x78)
        val replies = listOf(
            DropPacketCodec3.decodeResponse(DropPacketCodec3.encodePacket(0, 0x31, status)),
            DropPacketCodec5.decodeResponse(DropPacketCodec5.encodePacket(0, 0x31, status)),
            Omni3gPacketCodec.decodeResponse(Omni3gPacketCodec.encodePacket(0, 0x31, status))
        )
        // All three codecs read the timestamp from status bytes 3 to 6 as big-endian, so each
        // gives 0x12345678.
        assertEquals(List(3) { 0x12345678 }, replies.map { it["timestamp"] })
    }
}
