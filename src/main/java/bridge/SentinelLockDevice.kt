/*
 * Runs BleLockClient's token session with KEY in place of a caller's hex key; each action is a
 * session of one command whose reply's success field decides the text.
 */
package bridge

import app.ble.BleLockClient

/** BleLockClient's session and commands with the lock's own constant key, and three more actions. */
class SentinelLockDevice : BleLockClient() {

    suspend fun unlock(): String = text { unlock(KEY) }

    suspend fun isLocked(): String = text { isLocked(KEY) }

    suspend fun checkLockStatus(): Map<String, Any?> = status { lockInfo(KEY) }

    suspend fun unlockCable(): String = action(Command(0x0C, 0x01, "0C02", byteArrayOf(0x01)), "Unlock cable")

    suspend fun beepDevice(): String = action(Command(0x0A, 0x01, "0A02"), "Beep")

    suspend fun resetDevice(): String = action(Command(0x0D, 0x01, "0D02"), "Reset")

    private suspend fun action(command: Command, action: String): String = text {
        // single() holds because one command gives one reply; a throw from session becomes the
        // text.
        if (session(KEY, command).single()["success"] == true) "$action success" else "$action failed"
    }

    companion object {
        internal val KEY = "SentinelLockKey1".toByteArray()
    }
}
