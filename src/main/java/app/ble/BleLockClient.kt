package app.ble

import java.util.UUID

/**
 * Lock that talks BlePacketCodec's AES frames: each command asks for a session token (01 01) and
 * then carries it as its value.
 */
open class BleLockClient : LockDevice() {

    override fun getServiceUuid(): UUID = LianluLockDevice.SERVICE_UUID

    override fun getWriteUuid(): UUID = LianluLockDevice.WRITE_UUID

    override fun getNotifyUuid(): UUID = LianluLockDevice.NOTIFY_UUID

    /** Runs [commands] in one token session and answers their replies; an invalid token or an unexpected reply ends it. */
    protected suspend fun session(key: ByteArray, vararg commands: Command): List<Map<String, Any?>> {
        val decode = { bytes: ByteArray -> BlePacketCodec.decodeResponse(key, bytes) }
        // Token request is 01 01 sent with token 0. A missing or non-Int bleToken throws here, and
        // text or status turn that into the answer.
        val token = expect(BlePacketCodec.encodePacket(key, 0, 0x01, 0x01), decode, "0102")["bleToken"] as Int
        // Commands run in order on one token, and the first failure throws and skips the rest.
        return commands.map {
            val reply = exchange(BlePacketCodec.encodePacket(key, token, it.cmd, it.sub, it.extra), decode)
            // Checked before the expected reply, so an invalid token gets its own message rather
            // than "Unexpected response".
            if (reply["cmd"] == "0103") throw LockError("Invalid token")
            if (reply["cmd"] != it.reply) throw LockError("Unexpected response ${reply["cmd"]}, expected ${it.reply}")
            reply
        }
    }

    /**
     * [reply] is the decoded "cmd" string this command must answer with; [extra] is an optional
     * payload.
     */
    protected class Command(val cmd: Byte, val sub: Byte, val reply: String, val extra: ByteArray? = null)

    suspend fun unlock(key: String): String = text { unlock(HexUtils.hexToBytes(key)) }

    suspend fun isLocked(key: String): String = text { isLocked(HexUtils.hexToBytes(key)) }

    suspend fun fetchLockInfo(key: String): Map<String, Any?> = status { lockInfo(HexUtils.hexToBytes(key)) }

    // These throw; the commands above turn what they throw into their answer.
    protected suspend fun unlock(key: ByteArray): String =
        if (session(key, Command(0x02, 0x01, "0202")).single()["lock_status"] == "open") "Unlock success" else "Unlock failed"

    protected suspend fun isLocked(key: ByteArray): String =
        if (session(key, Command(0x04, 0x05, "0406")).single()["lock_status"] == "open") "Unlocked" else "Locked"

    protected suspend fun lockInfo(key: ByteArray): Map<String, Any?> {
        // Three commands give three replies in the same order, so battery, bike and lock line up
        // with 0402, 0404 and 0406.
        val (battery, bike, lock) = session(
            key, Command(0x04, 0x01, "0402"), Command(0x04, 0x03, "0404"), Command(0x04, 0x05, "0406")
        )
        return mapOf(
            "lock_bat_volt" to battery["lock_bat_volt"],
            "lock_bat_pcent" to battery["lock_bat_pcent"],
            "bike_bat_volt" to bike["bike_bat_volt"],
            "lock_status" to lock["lock_status"]
        )
    }
}
