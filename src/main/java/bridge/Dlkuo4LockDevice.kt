/*
 * Gives LockBleDevice's calls other names and adds a reset built from two MessageCodec exchanges.
 */
package bridge

import app.ble.LockBleDevice
import app.ble.MessageCodec

/** LockBleDevice's protocol under the names the app calls, and a reset. */
class Dlkuo4LockDevice : LockBleDevice() {

    suspend fun describeLockStatus(): String = getLockStatus()

    suspend fun queryLockStatus(): Map<String, Any?> = getBatteryStatus()

    suspend fun fetchImei(): Map<String, Any?> = getImei()

    suspend fun resetLock(): String = text {
        // The reply to opcode 01 carries the bleKey the reset frame must be sent with; anything
        // thrown here becomes the answer through text.
        val bleKey = expect(MessageCodec.encode(0x00, 0x01, key), MessageCodec::decode, "01")["bleKey"] as Byte
        val reply = expect(MessageCodec.encode(bleKey, 0x81.toByte(), byteArrayOf(0x09)), MessageCodec::decode, "81")
        if (reply["return_value"] == 0) "Reset success" else "Reset failed, return_value ${reply["return_value"]}"
    }
}
