/*
 * Drives a lock through LockDevice's connection with one frame per command: each call encodes a
 * command byte with value 0 and no data, expects a reply whose cmd is that byte, and turns the
 * decoded map into a text or a status map, where errors become the answer.
 */
package app.ble

import java.util.UUID

/** Lock that talks BleResponseParser's frames: each command is one frame with value 0 and no data. */
class GattCommandClient : LockDevice() {

    override fun getServiceUuid(): UUID = LockBleDevice.SERVICE_UUID

    override fun getWriteUuid(): UUID = LockBleDevice.WRITE_UUID

    override fun getNotifyUuid(): UUID = LockBleDevice.NOTIFY_UUID

    /**
     * The expected cmd is the Byte itself, so the decoded cmd must be that byte, not a hex string.
     */
    private suspend fun command(cmd: Byte): Map<String, Any?> =
        expect(BleResponseParser.encodePacket(0, cmd, null), BleResponseParser::parseResponse, cmd)

    private suspend fun action(cmd: Byte, action: String): String = text {
        if (command(cmd)["success"] == true) "$action success" else "$action failed"
    }

    suspend fun unlock(): String = action(0x22, "Unlock")

    suspend fun lock(): String = action(0x24, "Lock")

    suspend fun unlockBattery(): String = action(0x26, "Unlock battery")

    suspend fun enterTransportMode(): String = action(0x27, "Enter transport mode")

    suspend fun exitTransportMode(): String = action(0x28, "Exit transport mode")

    suspend fun isLocked(): String = text { if (command(0x21)["lock_status"] == "open") "Unlocked" else "Locked" }

    /**
     * Only cmd is dropped; a decoded success field would replace the true that status puts first.
     */
    suspend fun queryStatus(): Map<String, Any?> = status { command(0x21) - "cmd" }
}
