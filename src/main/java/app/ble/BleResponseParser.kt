/*
 * Parses and builds unencrypted frames of the form command byte, length byte, payload, checksum
 * byte. The checksum is the low eight bits of the sum of all preceding bytes. parseResponse checks
 * the length byte against the array size, then the checksum, then decodes the payload by command
 * into a map. Framing errors, checksum errors and unknown commands come back as a map with an
 * "Error" key rather than an exception. encodePacket builds the same frame with a four-byte
 * big-endian value at the front of the payload, and parsed maps carry "cmd" as a raw Byte.
 */
package app.ble

import android.util.Log

import java.nio.ByteBuffer

object BleResponseParser {
    fun parseResponse(data: ByteArray): Map<String, Any> {
        return parsePacket(data)
    }

    /**
     * data may be null. When present, its bytes follow the value and must fit the 55-byte scratch
     * array, which leaves room for at most 49 bytes.
     */
    fun encodePacket(value: Int, cmd: Byte, data: ByteArray?): ByteArray {
        return buildPacket(value, cmd, data)
    }
    private fun parsePacket(bs: ByteArray): Map<String, Any> {
        Log.d("BikeBluetooth", "_decodeResponse")
        Log.d("BikeBluetooth", "raw: " + bs.joinToString("") { "%02X".format(it) })
        // 1. parse packet
        val cmd = bs[0]
        val dataLen = bs[1]
        Log.d("BikeBluetooth", "cmd: ${cmd.toString(16)}, dataLen: ${dataLen.toString(16)}")
        // A frame needs dataLen payload bytes plus the command, length and checksum bytes. For
        // example, a length byte of 4 requires at least 7 bytes.
        if (dataLen + 3 > bs.size) {
            Log.d("BikeBluetooth", "error: data packet length byte mismatch.")
            return mapOf("Error" to "packet format error")
        }
        // The payload is copied into a zeroed 52-byte scratch array, so indexes past dataLen read
        // as 0 rather than throwing.
        val data = ByteArray(52)
        for (i in 0 until dataLen) {
            data[i] = bs[2 + i]
        }
        val byteBuffer = ByteBuffer.wrap(data, 0, dataLen.toInt())

        Log.d("BikeBluetooth", "Xiaoan response cmd: ${cmd.toString(16)}")
        Log.d("BikeBluetooth", "Xiaoan response data: "+data.slice(0 until dataLen).joinToString("") { "%02X".format(it) })
        val chksumByte = bs[dataLen + 2]
        Log.d("BikeBluetooth", "chksumByte = ${chksumByte.toString(16)}")

        var checksum = 0
        // The sum covers bytes 0 through dataLen + 1, that is, command, length and payload. For
        // example, 20 01 00 sums to 0x21, so the checksum byte must be 21.
        for (i in 0..dataLen + 1) {
            checksum += bs[i]
        }
        // The bytes are summed as signed values, but masking still gives the right result because
        // the low eight bits of the sum are the same either way.
        checksum = checksum and 0xFF // 确保结果在 0~255 范围内

        // Converting with toByte keeps both sides signed, so checksums above 0x7F match their
        // negative byte form.
        if (checksum.toByte() == chksumByte) {
            if (cmd == 0x20.toByte()) {
                return mapOf("cmd" to cmd, "success" to if (data[0] == 0.toByte()) true else false)
            } else if (cmd == 0x21.toByte()) { // Get Status
                // The relative getInt starts at position 3 and reads data bytes 3 to 6 as a
                // big-endian voltage. This buffer shadows the outer one.
                val byteBuffer = ByteBuffer.wrap(data, 3, 4)
                val vbat = byteBuffer.getInt()
                // Bit 0 of data[2] set means "closed" and clear means "open". The other flag bits
                // in this byte are only logged, not returned.
                val noLockStatus = data[2].toInt() and 1 != 0
                val lockStatus = if (noLockStatus) {
                    "closed"
                } else {
                    "open"
                }
                Log.d("BikeBluetooth", "Xiaoan status:")
                Log.d("BikeBluetooth", "cmd: ${cmd.toString(16)}")
                Log.d("BikeBluetooth", "mode: ${data[0].toString(16)}")
                Log.d("BikeBluetooth", "csq: ${data[1]}")
                Log.d("BikeBluetooth", "lock_status: $lockStatus")
                Log.d("BikeBluetooth", "acc_on: ${data[2].toInt() and 2 != 0}")
                Log.d("BikeBluetooth", "wheel_unlocked: ${data[2].toInt() and 4 != 0}")
                Log.d("BikeBluetooth", "saddle_locked: ${data[2].toInt() and 8 != 0}")
                Log.d("BikeBluetooth", "power_exist: ${data[2].toInt() and 16 != 0}")
                Log.d("BikeBluetooth", "back_wheel_lock_err: ${data[2].toInt() and 32 != 0}")
                Log.d("BikeBluetooth", "back_wheel_unlock_err: ${data[2].toInt() and 64 != 0}")
                Log.d("BikeBluetooth", "vehicle_bat_voltage: $vbat")
                return mapOf("cmd" to (cmd), "mode" to (data[0]), "csq" to (data[1]),
                    "lock_status" to (lockStatus),
                    "vehicle_bat_voltage" to (vbat),
                )
            } else if (cmd == 0x25.toByte()) {
                return mapOf("cmd" to (cmd), "success" to if (data[0] == 0.toByte()) true else false)
            } else if (cmd == 0x2E.toByte()) {
                return mapOf("cmd" to (cmd), "success" to if (data[0] == 0.toByte()) true else false)
            } else if (cmd == 0x22.toByte() ||
                cmd == 0x24.toByte() ||
                cmd == 0x26.toByte() ||
                cmd == 0x27.toByte() ||
                cmd == 0x28.toByte()
            ) {
                return mapOf("cmd" to (cmd), "success" to (data[0] == 0.toByte()))
            }
            else if (cmd == 0x2A.toByte() && dataLen > 12) { // Device Data
                val noLockStatus = data[2].toInt() and 1 != 0
                val lockStatus = if (noLockStatus) "closed" else "open"
                Log.d("BikeBluetooth", "Xiaoan device data:")
                Log.d("BikeBluetooth", "cmd: ${cmd.toString(16)}")
                Log.d("BikeBluetooth", "event: ${data[0]}")
                Log.d("BikeBluetooth", "lock_status: $lockStatus")
                Log.d("BikeBluetooth", "acc_on: ${data[2].toInt() and 2 != 0}")
                Log.d("BikeBluetooth", "wheel_unlocked: ${data[2].toInt() and 4 != 0}")
                Log.d("BikeBluetooth", "saddle_locked: ${data[2].toInt() and 8 != 0}")
                Log.d("BikeBluetooth", "power_exist: ${data[2].toInt() and 16 != 0}")
                Log.d("BikeBluetooth", "loggedin: ${data[2].toInt() and 32 != 0}")
                Log.d("BikeBluetooth", "beepmode: ${data[2].toInt() and 64 != 0}")
                Log.d("BikeBluetooth", "silentMode: ${data[2].toInt() and 128 != 0}")
                Log.d("BikeBluetooth", "autoLockOn: ${data[1].toInt() and 1 != 0}")
                Log.d("BikeBluetooth", "overSpeed: ${data[1].toInt() and 2 != 0}")
                Log.d("BikeBluetooth", "keyRelated: ${data[1].toInt() and 4 != 0}")
                // The voltage is three unsigned bytes read big-endian. For example, 00 C3 50 gives
                // 50000.
                val voltage = (data[4].toInt() and 0xFF) * 256 * 256 + (data[5].toInt() and 0xFF) * 256 + (data[6].toInt() and 0xFF)
                Log.d("BikeBluetooth", "voltage: $voltage")
                // Each version string joins three bytes in decimal, so 1, 2, 10 gives "1.2.10".
                Log.d("BikeBluetooth", "GPS_version: ${data[7]}.${data[8]}.${data[9]}")
                Log.d("BikeBluetooth", "ble_version: ${data[10]}.${data[11]}.${data[12]}")
                return mapOf(
                    "cmd" to (cmd),
                    "event" to (data[0]),
                    "lock_status" to (lockStatus),
                    "gsm" to (data[3]),
                    "voltage" to voltage,
                    "GPS_version" to ("${data[7]}.${data[8]}.${data[9]}"),
                    "ble_version" to ("${data[10]}.${data[11]}.${data[12]}")
                )
            } else if (cmd == 0x32.toByte()) {
                // These acknowledgements report success without looking at the payload.
                return mapOf("cmd" to (cmd), "success" to (true))
            } else if (cmd == 0x33.toByte()) {
                return mapOf("cmd" to (cmd), "success" to (true))
            } else if (cmd == 0x2B.toByte() ||
                cmd == 0x2C.toByte() ||
                cmd == 0x2D.toByte() ||
                cmd == 0x2F.toByte() ||
                cmd == 0x30.toByte() ||
                cmd == 0x34.toByte() ||
                cmd == 0x35.toByte() ||
                cmd == 0x40.toByte()
            ) {
                return mapOf("cmd" to (cmd), "success" to (true))
            } else {
                return mapOf("Error" to "Unrecognized response")
            }
        } else {
            // The log shows the received byte in signed form and the computed value in the range 0
            // to 255, so matching numbers can look different.
            Log.d("BikeBluetooth", "Checksum mismatch: expected ${chksumByte}, got $checksum")
            return mapOf("Error" to "packet checksum error")
        }
    }

    private fun buildPacket(value: Int, cmd: Byte, data: ByteArray?): ByteArray {
        // The frame is assembled in a 55-byte scratch array and trimmed to 3 + dataLen bytes on
        // return.
        val packet = ByteArray(55)
        packet[0] = cmd
        // The value occupies bytes 2 to 5 big-endian, so 1 becomes 00 00 00 01.
        packet[2] = (value shr 24).toByte()
        packet[3] = (value shr 16).toByte()
        packet[4] = (value shr 8).toByte()
        packet[5] = (value and 0xFF).toByte()

        var dataLen = 4
        if (data != null) {
            dataLen = 4 + data.size
            for (i in data.indices) {
                packet[6 + i] = data[i]
            }
        }
        packet[1] = dataLen.toByte()
        var checkSum = 0
        // The checksum covers command, length and payload. For example, command 0x20 with value 1
        // and no data sums to 0x20 + 0x04 + 0x01 = 0x25, giving the frame 20 04 00 00 00 01 25.
        for (i in 0..1 + dataLen) {
            checkSum += packet[i]
        }
        packet[2 + dataLen] = (checkSum and 0xFF).toByte()
        Log.d("BikeBluetooth", "packet: "+packet.slice(0..2+dataLen).joinToString("") { "%02X".format(it) })
        return packet.slice(0..2+dataLen).toByteArray()
    }

}
