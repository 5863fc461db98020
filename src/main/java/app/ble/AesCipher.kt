/*
 * Builds and reads single 16-byte AES/ECB blocks exchanged with a lock. Each request starts as a
 * random-filled block, gets a small header written over its first bytes, and is then encrypted
 * with the caller's key. Replies are decrypted with the same key and matched on their leading
 * plaintext bytes. Each result comes back as a string-keyed map with a "cmd" tag, or with an
 * "Error" entry when nothing matches. No state is kept between calls, so the key is passed in
 * every time.
 */
package app.ble

import android.util.Log
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesCipher {

    fun encryptAuthRequest(key: ByteArray, keyId: Byte, pubId: Byte): ByteArray {
        return buildAuthRequest(key, keyId, pubId)
    }

    /**
     * Plaintext layout: byte 0 keyId, byte 1 pubId, byte 2 payload length n, bytes 3 to 2+n
     * payload, then bleKey as a 4-byte big-endian int, with the rest left random. For example,
     * keyId 7 and pubId 1 put extra[0..7] at bytes 3-10 and bleKey at 11-14, leaving byte 15
     * random.
     */
    fun encryptCommand(key: ByteArray, bleKey: Int, keyId: Byte, pubId: Byte, extra: ByteArray? = null): ByteArray {
        val byteArray = ByteArray(16)
        var pos = 3
        
        // Bytes not written below keep these random values, so two calls with the same arguments
        // give different ciphertexts.
        SecureRandom().nextBytes(byteArray)
        byteArray[0] = keyId
        byteArray[1] = pubId
        // For the one-byte payload cases this is the payload value itself; the longer payloads
        // overwrite it.
        byteArray[3] = 1

        var tmpLen = 0;
        // Any keyId and pubId pair not listed in these branches throws, so only known command
        // pairs can be encrypted.
        if ((keyId == 1.toByte() && pubId == 1.toByte()) ||
            (keyId == 2.toByte() && pubId == 1.toByte()) ||
            (keyId == 3.toByte() && pubId == 1.toByte())) {
            tmpLen = 1
        } else if (keyId == 5.toByte()) {
            // With no extra bytes, the payload is six ASCII '0' characters (0x30 each).
            if ((pubId == 1.toByte() || pubId == 3.toByte()) && extra == null) {
                tmpLen = 6
                for (i in 0..5) {
                    byteArray[pos++] = '0'.toByte()
                }
            } else if (pubId == 1.toByte() || pubId == 3.toByte()) {
                tmpLen = 6
                for (i in 0..5) {
                    byteArray[pos++] = extra!![i]
                }
            } else if (pubId == 8.toByte()) {
                throw Exception("error")
            } else if (pubId == 12.toByte() || pubId == 14.toByte() || pubId == 20.toByte()) {
                tmpLen = 1
            } else {
                throw Exception("error")
            }
        } else if ((keyId == 6.toByte()) && pubId == 1.toByte()) {
            tmpLen = 1
        } else if (keyId == 7.toByte()) {
            if (pubId == 1.toByte()) {
                tmpLen = 8
                for (i in 0..7) {
                    byteArray[pos++] = extra!![i]
                }
            } else if (pubId == 3.toByte()) {
                tmpLen = 8
                for (i in 0..7) {
                    byteArray[pos++] = extra!![8 + i]
                }
            } else {
                throw Exception("error")
            }
        } else {
            throw Exception("error")
        }
        // The bleKey slot follows directly after the payload. n=6 puts it at bytes 9-12, and n=8
        // at bytes 11-14, the largest case, which still fits in the block.
        val bleKeyBuffer = ByteBuffer.wrap(byteArray, 3 + tmpLen, 4);
        bleKeyBuffer.putInt(bleKey)
        // The length byte is written last because tmpLen is only known once a branch has been
        // chosen.
        byteArray[2] = tmpLen.toByte()

        Log.d("DropBluetooth", "payload: ${byteArray.joinToString("") { "%02X".format(it) }}");

        // NoPadding needs exactly one 16-byte block, and SecretKeySpec needs a 16-, 24- or 32-byte
        // key, or init throws.
        var cipher = Cipher.getInstance("AES/ECB/NoPadding")
        var keySpec = SecretKeySpec(key, "AES")

        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        val enc = cipher.doFinal(byteArray)

        return enc
    }

    fun decryptResponse(key: ByteArray, response: ByteArray): Map<String, Any> {
        return _decodeResponse(key, response)
    }

    /**
     * Same block scheme as encryptCommand, but with a fixed 0xCB marker in byte 0, so keyId and
     * pubId shift to bytes 1 and 2.
     */
    private fun buildAuthRequest(key: ByteArray, keyId: Byte, pubId: Byte): ByteArray {
        val byteArray = ByteArray(16)
        SecureRandom().nextBytes(byteArray)
        byteArray[0] = 0xCB.toByte();
        byteArray[1] = keyId
        byteArray[2] = pubId
        byteArray[3] = 1


        var cipher = Cipher.getInstance("AES/ECB/NoPadding")
        var keySpec = SecretKeySpec(key, "AES")

        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        val enc = cipher.doFinal(byteArray)

        return enc;
    }

    /**
     * Decrypts the reply, then checks the first-byte/second-byte patterns in order and returns at
     * the first match. Status-only replies report success when byte 3 is zero.
     */
    private fun _decodeResponse(key: ByteArray, response: ByteArray): Map<String, Any> {
        Log.d("DropBluetooth", "_decodeResponse")
        Log.d("DropBluetooth", "raw: ${response.joinToString("") { "%02X".format(it) }}");

        var cipher = Cipher.getInstance("AES/ECB/NoPadding")
        val keySpec = SecretKeySpec(key, "AES")

        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        // A response whose length is not a multiple of 16 makes doFinal throw, and that exception
        // reaches the caller.
        val dec = cipher.doFinal(response)
        Log.d("DropBluetooth", "decrypted. ${dec.joinToString("") { "%02X".format(it) }}");

        //CB ...: auth response
        if (dec[0] == 0xCB.toByte() && dec[1] < 0x08 && dec[3] == 1.toByte() && dec[4] < 2) {
            // cmd_param is lowercase hex of bytes 1-2, for example 0x05 0x01 gives "0501". Success
            // is byte 4 == 0.
            return mapOf("cmd" to "CB",  "cmd_param" to dec.toList().subList(1, 3).toByteArray().joinToString("") { "%02x".format(it) }, "success" to (dec[4] == 0.toByte()))
        }
        if (dec[0] == 0x06.toByte() && dec[1] == 0x02.toByte()) {
            // Absolute getInt(3) reads dec[3..6] as a big-endian int.
            val decBuf = ByteBuffer.wrap(dec, 3, 4);
            return mapOf("cmd" to "0602",  "bleToken" to decBuf.getInt(3))
        }
        if (dec[0] == 0x02.toByte() && dec[1] == 0x02.toByte()) {
            // The byte is signed, so raw values 0x65 through 0xFF all fall outside 0..100 and
            // report failure.
            if (dec[3] >= 0 && dec[3] < 101) {
                return mapOf("cmd" to "0202",  "lock_bat_pcent" to dec[3], "success" to true)
            }
            return mapOf("cmd" to "0202", "success" to false)
        }
        if (dec[0] == 0x05.toByte() && dec[1] == 0x02.toByte()) {
            return mapOf("cmd" to "0502", "success" to (dec[3] == 0.toByte()))
        }
        if (dec[0] == 0x05.toByte() && dec[1] == 0x08.toByte()) {
            return mapOf("cmd" to "0508", "success" to (dec[3] == 0.toByte()))
        }
        if (dec[0] == 0x05.toByte() && dec[1] == 0x0f.toByte()) {
            // Only a zero byte means open; every other value is reported as closed.
            var lock_state = if (dec[3] == 0.toByte()) "open" else "closed"
            return mapOf("cmd" to "050f",  "lock_status" to lock_state)
        }
        if (dec[0] == 0x05.toByte() && dec[1] == 0x05.toByte()) {
            return mapOf("cmd" to "0505", "success" to (dec[3] == 0.toByte()))
        }
        if (dec[0] == 0x05.toByte() && dec[1] == 0x0d.toByte()) {
            return mapOf("cmd" to "050d", "success" to (dec[3] == 0.toByte()))
        }
        if (dec[0] == 0x05.toByte() && dec[1] == 0x15.toByte()) {
            return mapOf("cmd" to "0515", "success" to (dec[3] == 0.toByte()))
        }
        if (dec[0] == 0x07.toByte() && dec[1] == 0x03.toByte()) {
            return mapOf("cmd" to "0703", "success" to (dec[3] == 0.toByte()))
        }
        if (dec[0] == 0x03.toByte() && dec[1] == 0x02.toByte()) {
            return mapOf("cmd" to "0302", "success" to (dec[3] == 0.toByte()))
        }
        // Reached for any decrypted block that fits none of the patterns above; no exception is
        // raised.
        return mapOf("Error" to "Unrecognized response")
    }
}
