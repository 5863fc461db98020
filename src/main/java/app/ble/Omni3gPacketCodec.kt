/*
 * Frames lock commands into short XOR-masked packets and parses replies in the same format. An
 * outgoing packet is 0xFE 0xB3, then the key, command and length bytes each XORed with 0x81, then
 * the data bytes XORed with 0x81, then a big-endian CRC-16. Decoding recovers the mask from byte
 * 1, checks the length and the CRC, unmasks the data and dispatches on the command byte into a
 * map. Command 0x11 is sent with a zero key byte, and its reply carries a "bleKey" field.
 */
package app.ble

import android.util.Log
import java.nio.ByteBuffer
import kotlin.experimental.xor

object Omni3gPacketCodec {

    fun encodePacket(bleKey: Byte, cmd: Byte, data: ByteArray?): ByteArray{
        return buildPacket(bleKey, cmd, data)
    }

    fun decodeResponse(response: ByteArray): Map<String, Any>{
        return _decodeResponse(response)
    }

    private fun buildPacket(bleKey: Byte, cmd: Byte, data: ByteArray?): ByteArray {

        // The 30-byte scratch buffer limits data to 23 bytes, because the CRC occupies the two
        // bytes after the data.
        val b = ByteArray(30)
        b[0] = 0xFE.toByte();
        b[1] = 0xB3.toByte();
        if ( cmd.toInt() == 0x11) b[2] = 0x00.toByte()
        else b[2] = (0x81.toByte() xor bleKey)

        b[3] = (0x81.toByte() xor cmd)
        var dataLen = 0
        if (data != null) {
            dataLen = data.size

            for( i in 0..dataLen-1){
                b[5 + i] = (0x81.toByte() xor data[i])
            }
        }

        b[4] = (0x81.toByte() xor dataLen.toByte())
        // The CRC covers the 5 header bytes plus the masked data. The settings used are poly
        // 0x8005, init 0xFFFF, reflected input and output, and no final XOR, which are the
        // CRC-16/MODBUS parameters.
        var crc = crc16(0x8005, 0xFFFF, b, 0, 5+dataLen, true, true, 0x0000)
        b[5 + dataLen ] = (crc shr 8).toByte()
        b[6 + dataLen ] = (crc and 0xFF).toByte()
        Log.d("DropBluetooth", "packet: ${b.sliceArray(0..6+dataLen).joinToString("") { "%02X".format(it) }}")

        // The result is 7 + data length bytes; for example, 2 data bytes give a 9-byte packet.
        return b.sliceArray(0..6+dataLen)
    }

    private fun _decodeResponse(response: ByteArray): Map<String, Any> {
        Log.d("DropBluetooth", "_decodeResponse")
        Log.d("DropBluetooth", "raw: ${response.joinToString("") { "%02X".format(it) }}")

        if (response.size < 7){
            return mapOf("Error" to "packet format error")
        }

        if (response[0] != 0xFE.toByte()){
            return mapOf("Error" to "packet format error")
        }

        // Reverses the 0xB3 prefix into the mask: 0xB3 is -77 as a byte, -77 - 0x32 = -127, and
        // -127 and 0xFF = 0x81.
        var key = (response[1] - 0x32) and 0xFF
        var cmd = key.toByte() xor response[3]
        var dataLen = key.toByte() xor response[4]

        Log.d("DropBluetooth", "cmd: ${cmd.toString(16)}, dataLen: ${dataLen.toString(16)}")

        // Rejects packets too short to hold the 5 header bytes, the declared data and the 2 CRC
        // bytes.
        if (dataLen.plus(7) > response.size) {
            Log.d("DropBluetooth", "error: data packet length byte mismatch.")
            return mapOf("Error" to "packet format error")
        }

        var data: ByteArray = ByteArray(30);
        for( i in 0..dataLen-1) {
            data[i] = response[i + 5] xor key.toByte();
        }

        ByteBuffer.wrap(data, 0, dataLen.toInt())

        Log.d("DropBluetooth", "Omni3g response cmd: ${cmd.toString(16)}")
        Log.d("DropBluetooth", "Omni3g response data: ${data.sliceArray(0..dataLen).joinToString("") { "%02X".format(it) }}")

        val crcBuf = ByteBuffer.wrap(response, 5 + dataLen, 2)
        // The absolute index points at the two bytes after the data, read high byte first to match
        // how buildPacket stores the CRC.
        var expectedCrc = crcBuf.getShort(5 + dataLen).toUShort()

        Log.d("DropBluetooth", "chksum = ${expectedCrc.toString(16)}")
        // The CRC is recomputed over the same span the encoder covered; converting both sides to
        // UShort keeps the comparison at 16 bits.
        var chksum = crc16(0x8005, 0xFFFF, response ,0, 5+dataLen, true, true, 0x0000).toShort().toUShort()

        if (expectedCrc != chksum){
            return mapOf("Error" to "packet CRC error")
        }

        // Check if BLE Key
        if (cmd == 0x11.toByte()) {
            val bleKey = data[0]
            return mapOf("cmd" to "11", "bleKey" to bleKey)
        }
        if (cmd == 0x21.toByte()) {
            val success = data[0] == 0x00.toByte()
            // Absolute getInt(1) reads data[1..4] as a big-endian int.
            val totalMinutes = ByteBuffer.wrap(data, 1, 4).getInt(1)
            return mapOf("cmd" to "21",  "success" to success, "timestamp" to totalMinutes)
        }
        if (cmd == 0x15.toByte()) {
            val success = data[0] == 0x00.toByte()
            val totalMinutes = ByteBuffer.wrap(data, 1, 4).getInt(1)
            val duration = ByteBuffer.wrap(data, 5, 4).getInt(5)
            return mapOf("cmd" to "15", "success" to success, "timestamp" to totalMinutes, "duration" to duration)
        }
        // Lock state response
        if (cmd == 0x31.toByte()) {
            val lock_state = if (data[0] == 0x00.toByte()) "open" else "closed"
            val lock_battery_voltage = data[1]
            // pending_data is true when this byte is zero.
            val pending_data = data[2] == 0x00.toByte()
            val totalMinutes = ByteBuffer.wrap(data, 3, 4).getInt(3)
            return mapOf("cmd" to "31", "lock_status" to lock_state, "lock_bat_volt" to lock_battery_voltage, "pending_data" to pending_data, "timestamp" to totalMinutes)
        }
        if (cmd == 0x51.toByte()) {
            // Three consecutive big-endian ints sit at data offsets 0, 4 and 8.
            val totalMinutes = ByteBuffer.wrap(data, 0, 4).getInt(0)
            val totalDuration = ByteBuffer.wrap(data, 4, 4).getInt(4)
            val userId = ByteBuffer.wrap(data, 8, 4).getInt(8)
            return mapOf("cmd" to "51", "timestamp" to totalMinutes, "duration" to totalDuration, "user_id" to userId);
        }
        if (cmd == 0x52.toByte()) {
            val success = data[0] == 0x00.toByte()
            return mapOf("cmd" to "52", "success" to success);
        }
        // Reached for well-formed packets whose command matches none of the cases above.
        return mapOf("Error" to "Unrecognized response")
    }

    // Bitwise CRC-16 over data[offset, offset + length), clipped to the array size
    private fun crc16(poly: Int, init: Int, data: ByteArray, offset: Int, length: Int, reflectIn: Boolean, reflectOut: Boolean, xorOut: Int): Int {
        var crc = init
        var index = offset

        // The loop stops at the end of the array even if offset + length runs past it.
        while (index < offset + length && index < data.size) {
            val value = data[index].toInt()

            for (bit in 0 until 8) {
                // When reflectIn is set, shift equals bit, so each byte is fed least significant
                // bit first.
                val shift = 7 - (if (reflectIn) 7 - bit else bit)
                val dataBit = if (((value shr shift) and 1) == 1) 1 else 0
                val topBit = if (((crc shr 15) and 1) == 1) 1 else 0

                // No mask is applied here; bits above 15 pile up but never affect topBit or the
                // returned value.
                crc = crc shl 1
                if ((dataBit xor topBit) != 0) {
                    crc = crc xor poly
                }
            }

            ++index
        }

        // Integer.reverse followed by ushr 16 yields the low 16 bits in reversed order, which
        // drops the bits above bit 15.
        return if (reflectOut) {
            (Integer.reverse(crc) ushr 16) xor xorOut
        } else {
            (crc xor xorOut) and 0xFFFF
        }
    }
}
