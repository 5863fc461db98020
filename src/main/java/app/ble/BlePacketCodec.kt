/*
 * Encodes command packets as single AES/ECB-encrypted 16-byte blocks, and decrypts and parses the
 * device's encrypted responses into maps. Both public entry points forward to private workers, and
 * the same raw key bytes must be used in both directions. Outgoing plaintext is laid out as
 * command byte, sub-command byte, length byte, then parameters. Responses are recognised by the
 * same three leading bytes after decryption. Unknown combinations throw an exception in both
 * directions rather than returning an error map.
 */
package app.ble

import android.util.Log

import java.nio.ByteBuffer

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object BlePacketCodec {
    /**
     * Result keys vary by response, but "cmd" is always a four-hex-digit string such as "0A02".
     * The other values may be Int, Short, Byte, Boolean or String, so callers must cast per key.
     */
    fun decodeResponse(key: ByteArray, data: ByteArray): Map<String, Any> {
        return decryptAndParse(key, data)
    }

    /**
     * For most commands, value is written big-endian into the block. extra is read only for
     * command 12 sub 1, and must then be non-null with at least one byte.
     */
    fun encodePacket(key: ByteArray, value: Int, cmd: Byte, sub: Byte, extra: ByteArray? = null): ByteArray {
        return encryptPacket(key, value, cmd, sub, extra)
    }

    private fun decryptAndParse(key: ByteArray, data: ByteArray): Map<String, Any> {
        Log.d("BikeBluetooth", "_decodeResponse")
        Log.d("BikeBluetooth", "raw: " + data.joinToString("") { "%02X".format(it) })
        // Decrypt AES/ECB, no padding
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        val keySpec = SecretKeySpec(key, "AES")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        // With NoPadding, data must be a whole number of 16-byte blocks or doFinal throws. The
        // output has the same length as the input.
        val decoded = cipher.doFinal(data)
        Log.d("BikeBluetooth", "decrypted. " + decoded.joinToString("") { "%02X".format(it) })
        // The first three decrypted bytes are matched as command, sub-command and payload length.
        // For example, 01 02 04 marks a response carrying a four-byte value at bytes 3 to 6.
        if (decoded[0].toInt() == 1 && decoded[1].toInt() == 2 && decoded[2].toInt() == 4) {
            val buffer = ByteBuffer.wrap(decoded, 3, 4)
            // The buffer's limit is 7, and absolute reads ignore the wrapped position, so
            // getInt(3) reads bytes 3 to 6 big-endian.
            return mapOf("cmd" to "0102", "bleToken" to buffer.getInt(3))
        } else if (decoded[0].toInt() == 1 && decoded[1].toInt() == 3 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0103", "invalid_token" to if (decoded[3].toInt() == 1) true else false)
        } else if (decoded[0].toInt() == 2 && decoded[1].toInt() == 2 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0202", "lock_status" to if (decoded[3].toInt() == 2) "open" else "closed")
        } else if (decoded[0].toInt() == 2 && decoded[1].toInt() == 3 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0203", "success" to if (decoded[3].toInt() == 0) true else false)
        } else if (decoded[0].toInt() == 2 && decoded[1].toInt() == 5 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0205", "success" to if (decoded[3].toInt() == 0) true else false)
        } else if (decoded[0].toInt() == 4 && decoded[1].toInt() == 2 && decoded[2].toInt() == 3) {
            val buffer = ByteBuffer.wrap(decoded, 3, 2)
            // Bytes 3 and 4 form a big-endian short that is integer-divided by 1000. Byte 5 is
            // returned as a raw signed Byte.
            return mapOf(
                "cmd" to "0402", "lock_bat_volt" to buffer.getShort(3) / 1000, "lock_bat_pcent" to decoded[5]
            )
        } else if (decoded[0].toInt() == 4 && decoded[1].toInt() == 4 && decoded[2].toInt() == 2) {
            val buffer = ByteBuffer.wrap(decoded, 3, 2)
            return mapOf("cmd" to "0404", "bike_bat_volt" to buffer.getShort(3))
        } else if (decoded[0].toInt() == 4 && decoded[1].toInt() == 6 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0406", "lock_status" to if (decoded[3].toInt() == 2) "open" else "closed")
        } else if (decoded[0].toInt() == 5 && decoded[1].toInt() == 2 && decoded[2].toInt() == 8) {
            // The eight bytes 3 to 10 are rendered as uppercase hex, two characters per byte,
            // giving a 16-character string.
            return mapOf("cmd" to "0502", "imei" to decoded.sliceArray(3..10).joinToString("") { "%02X".format(it) })
        } else if (decoded[0].toInt() == 6 && decoded[1].toInt() == 2 && decoded[2].toInt() == 10) {
            return mapOf("cmd" to "0602", "iccid" to decoded.sliceArray(3..12).joinToString("") { "%02X".format(it) })
        } else if (decoded[0].toInt() == 7 && decoded[1].toInt() == 2 && decoded[2].toInt() == 2) {
            // Everything from byte 3 to the end of the decrypted data is hex-encoded, so the zero
            // bytes filling the rest of the block are included.
            return mapOf("cmd" to "0702", "info" to decoded.copyOfRange(3, decoded.size).joinToString("") { "%02X".format(it) })
        } else if (decoded[0].toInt() == 9 && decoded[1].toInt() == 2 && decoded[2].toInt() == 4) {
            // copyOfRange yields a fresh four-byte array, so the int is then read at index 0
            // rather than 3.
            val buffer = ByteBuffer.wrap(decoded.copyOfRange(3, 7))
            return mapOf("cmd" to "0902", "lock_time" to buffer.getInt(0))
        } else if (decoded[0].toInt() == 9 && decoded[1].toInt() == 4 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0904", "success" to if (decoded[3].toInt() == 0) true else false)
        } else if (decoded[0].toInt() == 10 && decoded[1].toInt() == 2 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0A02", "success" to if (decoded[3].toInt() == 0) true else false)
        } else if (decoded[0].toInt() == 11 && decoded[1].toInt() == 2 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0B02", "op_mode" to decoded[3])
        } else if (decoded[0].toInt() == 12 && decoded[1].toInt() == 2 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0C02", "success" to if (decoded[3].toInt() == 0) true else false)
        } else if (decoded[0].toInt() == 13 && decoded[1].toInt() == 2 && decoded[2].toInt() == 1) {
            return mapOf("cmd" to "0D02", "success" to if (decoded[3].toInt() == 0) true else false)
        } else if (decoded[0].toInt() == 14 && decoded[1].toInt() == 2 && decoded[2].toInt() == 4) {
            return mapOf(
                "cmd" to "0E02",
                "HW_ver" to decoded[3], "Net_Protocol_ver" to decoded[4], "FW_ver" to decoded[5], "BLE_Protocol_ver" to decoded[6]
            )
        } else {
            // Any unlisted three-byte header ends here, so callers get an exception rather than an
            // error entry.
            throw Exception("Error")
        }
    }

    private fun encryptPacket(key: ByteArray, value: Int, cmd: Byte, sub: Byte, extra: ByteArray? = null): ByteArray {
        // 生成明文
        var payload = ByteArray(16)
        payload[0] = cmd
        payload[1] = sub
        // 0101 为特例
        var dataLen = 0
        // Command 1 sub 1 is the only case with a one-byte length. No value is written for it,
        // because the insert below requires a length of at least 4.
        if (cmd.toInt() == 1 && sub.toInt() == 1) {
            dataLen = 1
            payload[3] = 0
        } else if ((cmd.toInt() == 2 && sub.toInt() == 1) ||
            (cmd.toInt() == 2 && sub.toInt() == 4)) {
            dataLen = 4
        } else if (cmd.toInt() == 4) {
            when (sub.toInt()) {
                1, 3, 5 -> dataLen = 4
                else -> throw Exception("error")
            }
        } else if ((cmd.toInt() == 5 && sub.toInt() == 1) ||
            (cmd.toInt() == 6 && sub.toInt() == 1) ||
            (cmd.toInt() == 7 && sub.toInt() == 1)) {
            dataLen = 4
        } else if (cmd.toInt() == 9) {
            when (sub.toInt()) {
                1 -> dataLen = 4
                3 -> {
                    // In this case the current Unix time in seconds, truncated to Int, fills bytes
                    // 3 to 6. The value is then written after it, at bytes 7 to 10.
                    dataLen = 8
                    val unixTime = System.currentTimeMillis() / 1000
                    val timeBuffer = ByteBuffer.wrap(payload, 3, 4)
                    timeBuffer.putInt(unixTime.toInt())
                }
                else -> throw Exception("error")
            }
        } else if ((cmd.toInt() == 10 && sub.toInt() == 1) ||
            (cmd.toInt() == 11 && sub.toInt() == 1)) {
            dataLen = 4
        } else if (cmd.toInt() == 12 && sub.toInt() == 1) {
            dataLen = 5
            // extra must be non-null, or the !! throws. Only its first byte is used, placed at
            // index 3, which pushes the value to bytes 4 to 7.
            payload[3] = extra!![0]
        } else if ((cmd.toInt() == 13 && sub.toInt() == 1) ||
            (cmd.toInt() == 14 && sub.toInt() == 1)) {
            dataLen = 4
        } else {
            throw Exception("error")
        }
        // 在payload中插入参数
        if (dataLen >= 4) {
            // The value always ends at byte dataLen + 2. For example, command 2 sub 1 with value
            // 0x12345678 gives 02 01 04 12 34 56 78 followed by zeros.
            val valueBuffer = ByteBuffer.wrap(payload, dataLen - 1, 4)
            valueBuffer.putInt(value)
        }
        // The length byte is set last, so each branch above only needs to assign dataLen.
        payload[2] = dataLen.toByte()
        Log.d("BikeBluetooth", "payload: " + payload.joinToString("") { "%02X".format(it) })
        // encrypt AES/ECB, no padding
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        val keySpec = SecretKeySpec(key, "AES")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        // A 16-byte plaintext encrypts to exactly one 16-byte ciphertext block, since ECB with no
        // padding adds nothing.
        val encoded = cipher.doFinal(payload)
        return encoded
    }

}
