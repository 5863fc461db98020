package app.ble

import java.util.UUID

/**
 * Lock that talks DropPacketCodec3's frames: a session starts with the key (command 0x11) and
 * every later frame carries the bleKey it answers. Replies marked partial are buffered until whole.
 */
open class LockBleClient protected constructor(
    private val encode: (Byte, Byte, ByteArray?) -> ByteArray,
    private val decode: (ByteArray) -> Map<String, Any?>
) : LockDevice() {

    /**
     * Default codec is DropPacketCodec3; subclasses pass another pair.
     */
    constructor() : this(DropPacketCodec3::encodePacket, DropPacketCodec3::decodeResponse)

    private val key = "LOCK_KEY".toByteArray()

    override fun getServiceUuid(): UUID = LockBleDevice.SERVICE_UUID

    override fun getWriteUuid(): UUID = LockBleDevice.WRITE_UUID

    override fun getNotifyUuid(): UUID = LockBleDevice.NOTIFY_UUID

    /** Starts a session and sends [opcode] with [data]; the reply must be [reply]. */
    private suspend fun command(opcode: Byte, data: Byte, reply: String): Map<String, Any?> {
        // Every command opens a new session: opcode 0x11 with key 0 and the key bytes, then its
        // own frame.
        val bleKey = expect(encode(0x00, 0x11, key), decode, "11")["bleKey"] as Byte
        return expect(encode(bleKey, opcode, byteArrayOf(data)), decode, reply)
    }

    /** Command 0x81 with [data]: success when return_value is 0. */
    protected suspend fun action(data: Byte, action: String): String = text {
        val reply = command(0x81.toByte(), data, "81")
        // return_value is compared with Int 0, so the decoder must give an Int; a Byte 0 would not
        // match.
        if (reply["return_value"] == 0) "$action success" else "$action failed, return_value ${reply["return_value"]}"
    }

    /** Command 0x81 with [data]: "Unlocked" when return_value is 0x11, as LockBleDevice reads it. */
    protected suspend fun lockState(data: Byte): String = text {
        // Only return_value 0x11 reads "Unlocked"; every other value reads "Locked".
        if (command(0x81.toByte(), data, "81")["return_value"] == 0x11) "Unlocked" else "Locked"
    }

    suspend fun unlock(): String = action(0x03, "Unlock")

    suspend fun queryLockStatus(): String = lockState(0x23)

    suspend fun readStatus(): Map<String, Any?> = status { command(0x60, 0x00, "60") }

    suspend fun resetLock(): String = action(0x09, "Reset")

    suspend fun fetchImei(): Map<String, Any?> = status { command(0x92.toByte(), 0x00, "92") }
}
