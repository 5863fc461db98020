/*
 * Frames outgoing commands and parses incoming responses for a BLE device link. encodePacket
 * writes an FE B3 header, XOR-masks the command, length and payload bytes with 0x81, and appends a
 * big-endian CRC-16 that computeCrc16 computes over the masked bytes. decodeResponse takes the
 * reverse path: it reads the mask from byte 1, unmasks the command and length, and checks the CRC
 * trailer with the same parameters. It then maps the payload to named fields, chosen by the
 * command byte. The object holds no state, and both directions log hex dumps under the
 * "DropBluetooth" tag.
 */
package app.ble

import android.util.Log
import java.nio.ByteBuffer

object DropPacketCodec3 {

    /**
     * Processes one input bit at a time: the bit is XORed with register bit 15, the register
     * shifts left, and poly is folded in when the two differ. With refIn each byte is read
     * least-significant bit first (shift bitIdx), otherwise most-significant bit first. Bits above
     * 15 are never masked inside the loop, but they never feed back, because only bit 15 is
     * tested. Indexes past data.size are skipped.
     */
    internal fun computeCrc16(
        poly: Int,
        seed: Int,
        data: ByteArray,
        offset: Int,
        length: Int,
        refIn: Boolean,
        refOut: Boolean,
        xorOut: Int
    ): Int {
        var reg = seed
        var idx = offset
        while (idx < offset + length && idx < data.size) {
            val b = data[idx]
            for (bitIdx in 0 until 8) {
                val inBit = (b.toInt() shr (7 - if (refIn) 7 - bitIdx else bitIdx) and 1) == 1
                val outBit = ((reg shr 15) and 1) == 1
                reg = reg shl 1
                if (inBit xor outBit) {
                    reg = reg xor poly
                }
            }
            idx++
        }
        // Integer.reverse sends bits 0..15 to 31..16, so ushr(16) returns the low 16 bits mirrored
        // and drops the unmasked high bits; the other branch masks to 16 bits instead.
        return if (refOut) {
            Integer.reverse(reg).ushr(16) xor xorOut
        } else {
            (reg xor xorOut) and 0xFFFF
        }
    }

    @JvmStatic
    fun encodePacket(cmd1: Byte, cmd2: Byte, data: ByteArray?): ByteArray = buildPacket(cmd1, cmd2, data)

    /**
     * The packet is dLen + 7 bytes: FE B3, masked cmd1 (a plain 0 when cmd2 is 0x11), masked cmd2,
     * masked length, masked payload, CRC high byte, CRC low byte. A null payload gives seven
     * bytes, with byte 4 = 0 xor 0x81 = 0x81. The 30-byte scratch array caps data at 23 bytes;
     * longer input throws ArrayIndexOutOfBoundsException while writing.
     */
    private fun buildPacket(cmd1: Byte, cmd2: Byte, data: ByteArray?): ByteArray {
        val output = ByteArray(30)

        output[0] = 0xFE.toByte(); output[1] = 0xB3.toByte()

        // Header and payload bytes are XOR-masked with 0x81
        output[2] = if (cmd2 == 0x11.toByte()) 0 else (cmd1.toInt() xor 0x81).toByte()
        output[3] = (cmd2.toInt() xor 0x81).toByte()

        val dLen = if (data != null) data.size else 0
        var idx = 0
        while (idx < dLen) {
            output[idx + 5] = (data!![idx].toInt() xor 0x81).toByte()
            idx++
        }
        output[4] = (dLen xor 0x81).toByte()

        val dataSize = dLen + 5
        // The CRC covers bytes 0..dLen+4 after masking. It uses poly 0x8005, seed 0xFFFF,
        // reflected input and output and no final XOR, which are the CRC-16/MODBUS parameters.
        // parseResponse recomputes it the same way and expects the high byte first.
        val computedCrc = computeCrc16(
            32773, 65535, output, 0, dataSize,
            refIn = true, refOut = true, xorOut = 0
        )
        val reportedCrc = (computedCrc shr 8).toByte()
        val reportedCrc2 = (computedCrc and 255).toByte()

        output[dataSize] = reportedCrc
        output[dataSize + 1] = reportedCrc2
        Log.d(
            "DropBluetooth",
            "packet: ${output.sliceArray(0..dataSize + 1).joinToString("", transform = UpperHexFormatter)}"
        )
        return output.sliceArray(0..dataSize + 1)
    }

    @JvmStatic
    fun decodeResponse(data: ByteArray): Map<String, Any?> = parseResponse(data)

    /**
     * Returns an "Error" message for bad framing, length or CRC; {"partial": true} when fewer
     * bytes than the claimed length have arrived; or "cmd" as the command's hex plus the decoded
     * fields.
     */
    private fun parseResponse(data: ByteArray): Map<String, Any> {
        Log.d("DropBluetooth", "_decodeResponse")
        Log.d(
            "DropBluetooth",
            "raw: ${data.joinToString("", transform = UpperHexFormatter)}"
        )

        if (data.size >= 7 && data[0] == 0xFE.toByte()) {
            // Byte 1 carries the XOR key, offset by 50
            val xorFactor = (data[1] - 50) and 255
            val cmd1AsByte = (data[3].toInt() xor xorFactor).toByte()

            val cmd1AsStr = cmd1AsByte.toString(16)
            val dataLenAsByte = (data[4].toInt() xor xorFactor).toByte()
            val dataLenAsStr = dataLenAsByte.toString(16)
            Log.d("DropBluetooth", "cmd: $cmd1AsStr, dataLen: $dataLenAsStr")

            // Five header bytes plus two CRC bytes frame the payload. A negative length passes
            // this test and is rejected just below, as are lengths 60 to 127.
            if (dataLenAsByte + 7 <= data.size) {
                // Bytes past the payload stay zero, so field reads beyond dataLen return zeros;
                // for example, a 0x92 reply with 8 data bytes gives an all-zero iccid.
                val payload = ByteArray(60)
                if (dataLenAsByte < 0 || dataLenAsByte >= payload.size) {
                    return mapOf("Error" to "packet format error")
                }
                var step = 0
                while (step <= dataLenAsByte - 1) {
                    payload[step] =
                        (xorFactor xor data[step + 5].toInt()).toByte()
                    step++
                }
                // Throws when the length does not fit the payload buffer
                ByteBuffer.wrap(payload, 0, dataLenAsByte.toInt())
                val cmdHex = cmd1AsByte.toString(16)

                val byteSlice = payload.sliceArray(0..dataLenAsByte)
                Log.d(
                    "DropBluetooth",
                    "Dlkho3 response cmd/data: $cmdHex/${byteSlice.joinToString("", transform = UpperHexFormatter)}"
                )
                // wrap with an offset keeps array indexing, so the absolute getShort reads
                // data[len+5] and data[len+6] big-endian. Both sides are compared as unsigned
                // 16-bit values.
                val expectedCrc = ByteBuffer.wrap(data, dataLenAsByte + 5, 2)
                    .getShort(dataLenAsByte + 5)
                    .toUShort()
                Log.d(
                    "DropBluetooth", "chksum = ${expectedCrc.toString(16)}"
                )
                return if (expectedCrc
                    != computeCrc16(
                        32773,
                        65535,
                        data,
                        0,
                        dataLenAsByte + 5,
                        refIn = true,
                        refOut = true,
                        xorOut = 0
                    ).toShort().toUShort()
                ) {
                    mapOf("Error" to "packet CRC error")
                } else when (cmd1AsByte) {
                    17.toByte() -> mapOf(
                        "cmd" to "11",
                        "bleKey" to payload[0]
                    )

                    33.toByte() -> mapOf(
                        "cmd" to "21",
                        "success" to (payload[0] == 0.toByte()),
                        "timestamp" to ByteBuffer.wrap(payload, 1, 4).getInt(1)
                    )

                    21.toByte() -> mapOf(
                        "cmd" to "15",
                        "success" to (payload[0] == 0.toByte()),
                        "timestamp" to ByteBuffer.wrap(payload, 1, 4).getInt(1),
                        "duration" to ByteBuffer.wrap(payload, 5, 4).getInt(5)
                    )

                    49.toByte() -> mapOf(
                        "cmd" to "31",
                        "lock_status" to if (payload[0] == 0.toByte()) {
                            "open"
                        } else {
                            "closed"
                        },
                        "lock_bat_volt" to payload[1],
                        "pending_data" to (payload[2] == 0.toByte()),
                        "timestamp" to ByteBuffer.wrap(payload, 3, 4).getInt(3)
                    )

                    81.toByte() -> mapOf(
                        "cmd" to "51",
                        "timestamp" to ByteBuffer.wrap(payload, 0, 4).getInt(0),
                        "duration" to ByteBuffer.wrap(payload, 4, 4).getInt(4),
                        "user_id" to ByteBuffer.wrap(payload, 8, 4).getInt(8)
                    )

                    82.toByte() -> mapOf(
                        "cmd" to "52",
                        "success" to (payload[0] == 0.toByte())
                    )

                    (-127).toByte() -> mapOf(
                        "cmd" to "81",
                        "type" to payload[0].toInt(),
                        "return_value" to payload[1].toInt()
                    )

                    // This is the signed first byte times 5: 0x50 gives 400, and bytes 0x80 and up
                    // give negative values.
                    96.toByte() -> mapOf(
                        "cmd" to "60",
                        "bike_bat_volt" to 5 * payload[0],
                        "speed_mode" to payload[1].toInt(),
                        "speed" to ByteBuffer.wrap(payload, 0, 8)
                            .getShort(2),
                        "mileage" to ByteBuffer.wrap(payload, 0, 8)
                            .getShort(4),
                        "remaining_mileage" to ByteBuffer.wrap(payload, 0, 8)
                            .getShort(6)
                    )

                    (-111).toByte() -> mapOf(
                        "cmd" to "91"
                    )

                    (-110).toByte() -> mapOf(
                        "cmd" to "92",
                        "imei" to payload.copyOfRange(0, 8)
                            .joinToString("", transform = UpperHexFormatter),
                        "iccid" to payload.copyOfRange(8, 18)
                            .joinToString("", transform = UpperHexFormatter)
                    )

                    else -> mapOf(
                        "Error" to "Unrecognized response"
                    )
                }
            } else {
                Log.d("DropBluetooth", "Got partial packet.")
                return mapOf("partial" to true)
            }
        }
        // Reached for input shorter than seven bytes or not starting with 0xFE.
        return mapOf(
            "Error" to "packet format error"
        )
    }
}
