/*
 * Runs each AES lock type through MainActivity's method channel against a FakeLock that answers
 * written frames. The drive tests check an action's text, the lock-state text and the status map
 * for each type; the other tests check that token and codec failures come back as the command's
 * answer text or as a status map with success false, and codecRules checks single codec cases
 * directly.
 */
package app.ble

import com.example.butterfly.call
import com.example.butterfly.startMainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.crypto.Cipher

/** The AES locks: AesCipher's lianlu and tongyong, BlePacketCodec's sobele and sentinel. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGatt::class])
class AesLockTest {
    private val hex = "00112233445566778899aabbccddeeff"
    private val key = HexUtils.hexToBytes(hex)
    private val sentinelKey = "SentinelLockKey1".toByteArray()

    /**
     * Every lock shares one address and the AES service UUIDs; respond maps each written frame to
     * the frames sent back.
     */
    private fun lock(respond: (ByteArray) -> List<ByteArray>) = FakeLock("00:11:22:33:44:66", AES_UUIDS, respond)

    @Test
    fun lianlu() = drive(
        "lianlu",
        lock(tokenLock(key, mapOf("0501" to block(5, 2, 1, 0), "050e" to block(5, 0x0F, 1, 0), "0201" to block(2, 2, 1, 80)))),
        "Unlock" to "Unlock success", "Unlocked",
        mapOf("success" to true, "lock_status" to "open", "lock_battery_percentage" to 80.toByte()), hex
    )

    @Test
    fun tongyong() = drive(
        "tongyong",
        lock(tokenLock(key, mapOf("050c" to block(5, 0x0D, 1, 0), "050e" to block(5, 0x0F, 1, 1), "0201" to block(2, 2, 1, 80)))),
        "Beep" to "Beep success", "Locked",
        mapOf("success" to true, "lock_status" to "closed", "lock_battery_percentage" to 80.toByte()), hex
    )

    // Lock battery 4000 mV at 80 %, bike battery 12345.
    private val info = arrayOf("0401" to block(4, 2, 3, 0x0F, 0xA0, 80), "0403" to block(4, 4, 2, 0x30, 0x39))

    /**
     * The 4000 mV block is expected as lock_bat_volt 4, and bike_bat_volt as the Short 12345 from
     * bytes 0x30 0x39.
     */
    @Test
    fun sobele() = drive(
        "sobele",
        lock(valueLock(key, mapOf("0201" to block(2, 2, 1, 2), "0405" to block(4, 6, 1, 2), *info))),
        "Unlock" to "Unlock success", "Unlocked",
        mapOf(
            "success" to true, "lock_bat_volt" to 4, "lock_bat_pcent" to 80.toByte(),
            "bike_bat_volt" to 12345.toShort(), "lock_status" to "open"
        ),
        hex
    )

    /**
     * No hex key is passed because sentinel commands use SentinelLockDevice.KEY; the cable frame
     * carries the extra byte 01 after 0C 01.
     */
    @Test
    fun sentinel() = drive(
        "sentinel",
        lock(valueLock(sentinelKey, mapOf("0c0101" to block(0x0C, 2, 1, 0), "0405" to block(4, 6, 1, 1), *info))),
        "UnlockCable" to "Unlock cable success", "Locked", mapOf("success" to true, "lock_status" to "closed")
    )

    @Test
    fun tokenErrorsEndTheCommandWithAText() {
        val activity = startMainActivity()
        // A wrong reply to the token request
        activity.connect("tongyong", lock(aesLock(key) { block(5, 2, 1, 0) }))
        // runCommand returns this text itself when the token reply's cmd is not 0602, without
        // throwing.
        assertEquals("Error in respond token", activity.call(BLE, "tongyongReset", hex).value)
        activity.connect("sobele", lock(aesLock(key) { block(4, 6, 1, 2) }))
        // sobele's token step goes through expect, so the wrong reply shows expect's message with
        // the 0102 it wanted.
        assertEquals("Unexpected response 0406, expected 0102", activity.call(BLE, "sobeleIsLocked", hex).value)
        // The lock calls the token invalid
        activity.connect("sentinel", lock(valueLock(sentinelKey, mapOf("0a01" to block(1, 3, 1, 1)))))
        // session checks for 0103 before comparing with the expected 0A02, so this message wins.
        assertEquals("Invalid token", activity.call(BLE, "sentinelBeep").value)
    }

    @Test
    fun aReplyTheCodecRejectsEndsTheCommand() {
        val activity = startMainActivity()
        // BlePacketCodec throws on an unknown block.
        activity.connect("sobele", lock(valueLock(key, mapOf(info[0], "0403" to block(9, 9, 9)))))
        // status catches the codec's throw and answers success false with its message.
        assertEquals(mapOf("success" to false, "message" to "Error"), activity.call(BLE, "sobeleCheckStatus", hex).value)
        // AesCipher can't take a reply that is not one block.
        activity.connect("lianlu", lock { listOf(byteArrayOf(1, 2, 3)) })
        // The message names the 0602 token reply, so a reply that is not one block fails at the
        // token step.
        assertEquals(
            mapOf("success" to false, "message" to "Error in response token, expected 0602"),
            activity.call(BLE, "lianluCheckStatus", hex).value
        )
    }

    @Test
    fun codecRules() {
        // AesCipher: a key 5 command carries the caller's six bytes (without them, six '0's, as lianlu sends).
        val plain = aes(Cipher.DECRYPT_MODE, key, AesCipher.encryptCommand(key, TOKEN, 5, 1, "123456".toByteArray()))
        // Bytes 3 to 8 of the decrypted block hold the six data bytes.
        assertArrayEquals("123456".toByteArray(), plain.copyOfRange(3, 9))
        // BlePacketCodec: IMEI and ICCID take just their length bytes; 0904 answers the time set.
        fun decode(vararg bytes: Int) = BlePacketCodec.decodeResponse(key, aes(Cipher.ENCRYPT_MODE, key, block(*bytes)))
        // The length byte 8 limits imei to eight bytes, so the trailing 0xFF is left out.
        assertEquals("0102030405060708", decode(5, 2, 8, 1, 2, 3, 4, 5, 6, 7, 8, 0xFF)["imei"])
        assertEquals("0102030405060708090A", decode(6, 2, 10, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0xFF)["iccid"])
        // Command 09 04 with data 0 decodes to just cmd and success true.
        assertEquals(mapOf("cmd" to "0904", "success" to true), decode(9, 4, 1, 0))
    }
}
