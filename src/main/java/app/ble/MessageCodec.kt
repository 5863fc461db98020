package app.ble

/**
 * Frames for the locks that LockBleDevice drives: DropPacketCodec3's frames (0xFE header, key
 * byte, masked bytes, CRC-16), with the group byte first and the opcode second.
 */
object MessageCodec {

    fun encode(group: Byte, opcode: Byte, data: ByteArray): ByteArray =
        DropPacketCodec3.encodePacket(group, opcode, data)

    /** "cmd" is the opcode as two lower-case hex digits; a bad frame or CRC or an unknown opcode gives "Error". */
    fun decode(bytes: ByteArray): Map<String, Any?> {
        // Seven bytes at least: header, key byte, byte 2, opcode, length and two CRC bytes.
        if (bytes.size < 7 || bytes[0] != 0xFE.toByte()) return mapOf("Error" to "packet format error")
        // Key byte minus 50, kept in 0..255: 0x40 gives 14, 0x10 gives 222.
        val mask = (bytes[1] - 50) and 255
        val opcode = (bytes[3].toInt() xor mask).toByte()
        val length = (bytes[4].toInt() xor mask) and 255
        // The length must fit: length 3 needs 10 bytes.
        if (length + 7 > bytes.size) return mapOf("Error" to "packet format error")
        // CRC is big-endian right after the payload and covers every byte before it.
        val crc = ((bytes[length + 5].toInt() and 255) shl 8) or (bytes[length + 6].toInt() and 255)
        // 32773 is 0x8005 and 65535 is 0xFFFF, the parameters Omni3gPacketCodec uses.
        val computed = DropPacketCodec3.computeCrc16(32773, 65535, bytes, 0, length + 5, refIn = true, refOut = true, xorOut = 0)
        if (crc != computed) return mapOf("Error" to "packet CRC error")
        // Fields past a short payload read as 0, as in DropPacketCodec3.
        val payload = ByteArray(maxOf(length, 18))
        for (i in 0 until length) payload[i] = (bytes[i + 5].toInt() xor mask).toByte()
        val cmd = LowerHexFormatter(opcode).toString()
        return when (opcode) {
            // Kept as a Byte so callers' `as Byte` casts hold.
            0x01.toByte() -> mapOf("cmd" to cmd, "bleKey" to payload[0])
            0x31.toByte() -> mapOf(
                "cmd" to cmd,
                "iot_bat_volt" to (((payload[0].toInt() and 255) shl 8) or (payload[1].toInt() and 255))
            )
            // Signed toInt, so 0xFF reads -1; callers compare with 0 and 0x11.
            0x81.toByte() -> mapOf("cmd" to cmd, "type" to payload[0].toInt(), "return_value" to payload[1].toInt())
            0x92.toByte() -> mapOf(
                "cmd" to cmd,
                "imei" to payload.copyOfRange(0, 8).joinToString("", transform = UpperHexFormatter),
                "iccid" to payload.copyOfRange(8, 18).joinToString("", transform = UpperHexFormatter)
            )
            else -> mapOf("Error" to "Unrecognized response")
        }
    }
}
