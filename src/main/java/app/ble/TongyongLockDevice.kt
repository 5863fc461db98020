package app.ble

/**
 * Speaks LianluLockDevice's protocol: unlock, IsLocked and CheckStatus are its commands; beep and
 * reset run in the same token session.
 */
class TongyongLockDevice : LianluLockDevice() {

    suspend fun unlockDevice(key: String): String = unlock(key)

    suspend fun beepDevice(key: String): String = runCommand(key, 0x0C, "050d", "Beep")

    suspend fun resetDevice(key: String): String = runCommand(key, 0x14, "0515", "Reset")

    /** Token request 06 01, then 05 [cmd2] with the token; [reply] must report success. */
    private suspend fun runCommand(key: String, cmd2: Byte, reply: String, action: String): String {
        val keyBytes = HexUtils.hexToBytes(key)
        // Token request here is 06 01 with token 0, not BleLockClient's 01 01.
        var message = sendCommand(keyBytes, 0, 0x06, 0x01)
        if (message["cmd"] != "0602") {
            return "Error in respond token"
        }
        // A safe cast, so a missing token answers "Invalid token" instead of throwing.
        val token = message["bleToken"] as? Int
            ?: return "Invalid token"
        message = sendCommand(keyBytes, token, 0x05, cmd2)
        // Both the reply code and success must match; either one failing gives the same text.
        if (message["cmd"] != reply || message["success"] != true) {
            return "Unrecognized ${action.lowercase()} response"
        }
        return "$action success"
    }
}
