/*
 * Reuses LockBleClient's session, where the key goes out as command 0x11 and the next opcode
 * carries the returned bleKey, but with DropPacketCodec5 framing; each action is command 0x81 with
 * one data byte and success on return_value 0. The first four methods only rename inherited ones.
 */
package bridge

import app.ble.DropPacketCodec5
import app.ble.LockBleClient

/** LockBleClient's session and commands over DropPacketCodec5, with the wheel, cable, battery and boost actions. */
class Dlkho5LockDevice : LockBleClient(DropPacketCodec5::encodePacket, DropPacketCodec5::decodeResponse) {

    suspend fun getLockState(): String = queryLockStatus()

    suspend fun getLockStatus(): Map<String, Any?> = readStatus()

    suspend fun resetDevice(): String = resetLock()

    suspend fun getImei(): Map<String, Any?> = fetchImei()

    suspend fun turnOnBoost(): String = action(0x01, "Boost")

    suspend fun unlockCable(): String = action(0x04, "Unlock cable")

    suspend fun unlockWheel(): String = action(0x05, "Unlock wheel")

    suspend fun lockWheel(): String = action(0x06, "Lock wheel")

    suspend fun unlockBattery(): String = action(0x07, "Unlock battery")

    suspend fun lockBattery(): String = action(0x08, "Lock battery")

    /**
     * The same query as getLockState, but with data byte 0x24.
     */
    suspend fun getCableLockStatus(): String = lockState(0x24)
}
