/*
 * Encodes commands into masked, CRC-checked frames and decodes device replies into maps for a BLE
 * link. encodePacket lays out the FE B3 header, masks the command, length and payload with 0x81,
 * then appends a CRC-16 from computeCrc16, high byte first. decodeResponse derives the mask from
 * byte 1, validates the length and the CRC trailer, and dispatches on the unmasked command byte to
 * build a map of named fields. No state is kept between calls, and hex dumps are logged under the
 * "DropBluetooth" tag.
 */
package app.ble

import android.util.Log
import java.nio.ByteBuffer

object DropPacketCodec5 {

    /**
     * Each bit of input is XORed with register bit 15 before a left shift, and poly is applied
     * when they differ. refIn selects least-significant-bit-first reading (shift bitIdx);
     * otherwise bytes are read from the top bit. The register is not masked during the loop, but
     * higher bits cannot affect bit 15. Indexes beyond data.size are ignored.
     */
    private fun computeCrc16(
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
        // Reversing all 32 bits puts the low 16 bits at the top in mirror order; ushr(16) brings
        // them down and discards the higher bits.
        return if (refOut) {
            Integer.reverse(reg).ushr(16) xor xorOut
        } else {
            (reg xor xorOut) and 0xFFFF
        }
    }

    @JvmStatic
    fun encodePacket(cmd1: Byte, cmd2: Byte, data: ByteArray?): ByteArray = buildPacket(cmd1, cmd2, data)

    /**
     * The output is dLen + 7 bytes: FE B3, cmd1 xor 0x81 (or 0 when cmd2 is 0x11), cmd2 xor 0x81,
     * length xor 0x81, the masked payload, then the CRC high and low bytes. With no data, byte 4
     * is 0x81 and the frame is seven bytes. Because the scratch buffer holds 30 bytes, data longer
     * than 23 bytes throws ArrayIndexOutOfBoundsException.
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
        // The CRC is computed over bytes 0..dLen+4 after masking, with poly 0x8005, seed 0xFFFF,
        // both reflections and no final XOR, matching CRC-16/MODBUS. parseResponse checks it with
        // identical arguments.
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
     * Produces an "Error" map on framing, length or CRC failure, {"partial": true} if the buffer
     * is shorter than the header claims, or otherwise "cmd" as a hex string plus that command's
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

            // Seven is five header bytes plus two CRC bytes. A negative length gets through here
            // and is refused by the next check, along with lengths of 60 or more.
            if (dataLenAsByte + 7 <= data.size) {
                // Unused tail bytes stay zero, so fields beyond dataLen read as zero; for example,
                // a 0x31 reply with 3 data bytes gives timestamp 0.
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
                    "Dlkho5 response cmd/data: $cmdHex/${byteSlice.joinToString("", transform = UpperHexFormatter)}"
                )
                // Wrapping with an offset does not rebase indexes, so getShort(len + 5) reads
                // data[len+5..len+6] big-endian. It is compared unsigned against the CRC of the
                // still-masked bytes.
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

                    // bike_bat_percent is the signed first byte widened to Int, so raw values 0x80
                    // and up come out negative.
                    96.toByte() -> mapOf(
                        "cmd" to "60",
                        "bike_bat_percent" to payload[0].toInt(),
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
        // Returned when the input is shorter than seven bytes or its first byte is not 0xFE.
        return mapOf(
            "Error" to "packet format error"
        )
    }
}
