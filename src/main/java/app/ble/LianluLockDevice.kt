/*
 * Drives a BLE lock through LockDevice's write and notify characteristics, sending AES-encrypted
 * command frames. sendCommand is the single round trip: it encrypts and writes a command, suspends
 * until the notify channel delivers a reply, then decodes it into a map. Each public operation
 * first sends command 06/01 with token 0 and needs a reply with cmd "0602" and an Int "bleToken".
 * It then sends its later commands with that token and checks each reply's "cmd" before reading
 * any fields. Failures come back as strings or as maps with "success" false, not as exceptions.
 * The UUID getters hand the companion constants to LockDevice.
 */
package app.ble

import android.util.Log
import java.util.UUID

open class LianluLockDevice : LockDevice() {
    private val serviceUuid: UUID = SERVICE_UUID;
    private val writeUuid: UUID = WRITE_UUID;
    private val notifyUuid: UUID = NOTIFY_UUID;

    protected suspend fun sendCommand(key: ByteArray, token: Int, cmd1: Byte, cmd2: Byte): Map<String, Any?> {
        Log.d("DropBluetooth", "Setup query...");
        // The write below dereferences getWriteCharacteristic() with !!, so it must be non-null by
        // this point.
        getWriteCharacteristic()?.value = AesCipher.encryptCommand(
            key = key,
            bleKey = token,
            keyId = cmd1,
            pubId = cmd2,
        );

        val writeResult = getGatt()?.writeCharacteristic(getWriteCharacteristic()!!);
        Log.d("DropBluetooth", "Write success: $writeResult");

        // Suspends until the notify channel yields a value; a null element becomes the error map
        // below.
        val receivedValue = getNotifyChannel().receive();
        if (receivedValue == null) {
            return mapOf(
                "Error" to "Unknown characteristic received"
            );
        }

        // A reply the cipher can't take (not one 16-byte block) becomes an "Error" map too.
        return runCatching { AesCipher.decryptResponse(
            key = key,
            response = receivedValue
        ) }.getOrElse { mapOf("Error" to it.toString()) };
    }

    suspend fun unlock(key: String): String{
        Log.d("DropBluetooth", "LianluLockDevice.unlock");

        // The key must be hex with an even length; 32 hex characters give the 16 bytes that
        // AES-128 needs.
        val keyBytes = HexUtils.hexToBytes(key);

        Log.d("DropBluetooth",  "get token...");
        var message: Map<String, Any?> = sendCommand(
            key = keyBytes,
            token = 0,
            cmd1 = 0x06.toByte(),
            cmd2 = 0x01.toByte(),
        );
        Log.d("DropBluetooth", "Message response: $message");
        // An "Error" map from sendCommand has no "cmd", so a failed exchange also ends here.
        if (message["cmd"] != "0602") {
            return "Error in respond token"
        }
        // The token must decode as an Int; any other type, or a missing key, gives "Invalid
        // token".
        val token = message["bleToken"] as? Int
            ?: return "Invalid token"

        Log.d("DropBluetooth", "Request unlock...");
        message = sendCommand(
            key = keyBytes,
            token = token,
            cmd1 = 5.toByte(),
            cmd2 = 0x01.toByte(),
        );
        Log.d("DropBluetooth", "Message response: $message");
        if (message["cmd"] != "0502") {
            return "Unrecognized unlock response"
        }

        // Only the reply's cmd is checked; no other field of the 0502 reply is read.
        return "Unlock success"
    }

    override fun getNotifyUuid(): UUID {
        return notifyUuid
    }

    override fun getServiceUuid(): UUID {
        return serviceUuid
    }

    override fun getWriteUuid(): UUID {
        return writeUuid
    }

    /// Get lock's information by sending several commands in turn.
    /// If something fails, it stops and returns an error message.
    /// If everything succeeds, it returns all information.
    suspend fun checkLockStatus(key: String): Map<String, Any?> {
        // Get token
        val keyBytes = HexUtils.hexToBytes(key);
        var message: Map<String, Any?> = sendCommand(
            key = keyBytes,
            token = 0,
            cmd1 = 0x06,
            cmd2 = 0x01,
        );
        if (message["cmd"] != "0602") {
            return mapOf<String, Any?>(
                "success" to false,
                "message" to "Error in response token, expected 0602"
            );
        }
        val token = message["bleToken"] as? Int
            ?: return mapOf<String, Any?>(
                "success" to false,
                "message" to "Invalid token"
            );

        // Get lock status
        Log.d("DropBluetooth", "Request lock status...");
        // Command 05/0E asks for the lock status, and its reply carries cmd "050f" and
        // "lock_status".
        message = sendCommand(keyBytes, token, 0x05, 0x0E);
        Log.d("DropBluetooth", "Message response: $message");
        if (message["cmd"] != "050f") {
            return mapOf<String, Any?>(
                "success" to false,
                "message" to "Unexpected response ${message["cmd"]}, expected 050f"
            );
        }
        val lockStatus = message["lock_status"];

        // Get lock battery percentage
        Log.d("DropBluetooth", "Request lock battery...")
        message = sendCommand(keyBytes, token, 0x02, 0x01);
        Log.d("DropBluetooth", "Message response: $message");
        if (message["cmd"] != "0202") {
            return mapOf<String, Any?>(
                "success" to false,
                "message" to "Unexpected response ${message["cmd"]}, expected 0202"
            );
        }
        val lockBatteryPercentage = message["lock_bat_pcent"];

        // Get bike battery voltage
        // Its keys already included in last request
        val bikeBatteryVoltage = message["bike_bat_volt"];

        return mapOf<String, Any?>(
            "success" to true,
            "lock_status" to lockStatus,
            "lock_battery_percentage" to lockBatteryPercentage,
            "bike_battery_voltage" to bikeBatteryVoltage
        )
    }

    suspend fun isLocked(key: String): String {
        val keyBytes = HexUtils.hexToBytes(key);
        var message: Map<String, Any?> = sendCommand(
            key = keyBytes,
            token = 0,
            cmd1 = 0x06,
            cmd2 = 0x01,
        );
        if (message["cmd"] != "0602") {
            return "Error in respond token"
        }
        val token = message["bleToken"] as? Int
            ?: return "Invalid token";

        message = sendCommand(keyBytes, token, 0x05, 0x0E);
        if (message["cmd"] != "050f") {
            return "Unrecognized check status response, expected 050f"
        }

        // Only the exact value "open" counts as unlocked; any other value, including a missing
        // one, reports "Locked".
        if (message["lock_status"] == "open") {
            return "Unlocked"
        }

        return "Locked"
    }

    // The service of the locks that talk AES-128/ECB (AesCipher, BlePacketCodec).
    companion object {
        /**
         * These are the 16-bit UUIDs 0x1834, 0x1835 and 0x1836 written out with the Bluetooth base
         * UUID; notify is 1835 and write is 1836.
         */
        val SERVICE_UUID: UUID = UUID.fromString("00001834-0000-1000-8000-00805f9b34fb")
        val WRITE_UUID: UUID = UUID.fromString("00001836-0000-1000-8000-00805f9b34fb")
        val NOTIFY_UUID: UUID = UUID.fromString("00001835-0000-1000-8000-00805f9b34fb")
    }
}
