/*
 * Drives a lock with Omni3gPacketCodec frames over LockDevice's exchange: each command first sends
 * the key as command 0x11 and reads bleKey from the reply, then sends the real command under that
 * bleKey with no data. Unlock checks success; both status queries send 0x31.
 */
package bridge

import app.ble.LockBleDevice
import app.ble.LockDevice
import app.ble.Omni3gPacketCodec
import java.util.UUID

/** Lock that talks Omni3gPacketCodec's frames: a session starts with the key (command 0x11) and later frames carry its bleKey. */
class Omni3gLockDevice : LockDevice() {

    private val key = "LOCK_KEY".toByteArray()

    override fun getServiceUuid(): UUID = LockBleDevice.SERVICE_UUID

    override fun getWriteUuid(): UUID = LockBleDevice.WRITE_UUID

    override fun getNotifyUuid(): UUID = LockBleDevice.NOTIFY_UUID

    private suspend fun command(cmd: Byte, reply: String): Map<String, Any?> {
        // A new bleKey is fetched for every command, so each call takes two round trips.
        val bleKey = expect(Omni3gPacketCodec.encodePacket(0x00, 0x11, key), Omni3gPacketCodec::decodeResponse, "11")["bleKey"] as Byte
        return expect(Omni3gPacketCodec.encodePacket(bleKey, cmd, null), Omni3gPacketCodec::decodeResponse, reply)
    }

    suspend fun unlock(): String = text { if (command(0x21, "21")["success"] == true) "Unlock success" else "Unlock failed" }

    suspend fun queryLockStatus(): String = text { if (command(0x31, "31")["lock_status"] == "open") "Unlocked" else "Locked" }

    suspend fun getLockInfo(): Map<String, Any?> = status { command(0x31, "31") }
}
