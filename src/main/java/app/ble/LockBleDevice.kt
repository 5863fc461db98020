/*
 * Drives a Bluetooth LE lock by writing encoded requests to one characteristic and reading replies
 * from a notification channel, both supplied by LockDevice. Every public operation first sends a
 * handshake query (group 0, opcode 0x01, data key). Its decoded reply must carry cmd "01" and a
 * Byte bleKey, which then becomes the group of the real command. Requests go through
 * MessageCodec.encode and replies through MessageCodec.decode into string-keyed maps.
 * queryCharacteristic reads a single notification, while sendCommand joins chunks until a short
 * one arrives or the timeout fires.
 */
package app.ble

import android.util.Log
import kotlinx.coroutines.withTimeoutOrNull
import java.util.UUID

open class LockBleDevice : LockDevice() {

    /**
     * Copied from the companion constants and handed out by the getXxxUuid overrides below.
     */
    private val serviceUuid: UUID = SERVICE_UUID
    private val writeUuid: UUID = WRITE_UUID
    private val notifyUuid: UUID = NOTIFY_UUID

    /**
     * Sent as the data of every handshake query; it is protected, so subclasses can read it.
     */
    protected val key = "LOCK_KEY".toByteArray()


    // CONNECTION REQUIRED
    private suspend fun sendCommand(
        group: Byte,
        opcode: Byte,
        data: ByteArray
    ): Map<String, Any?> {
        // Accumulates the notification chunks; if none arrive before the timeout, an empty array
        // is decoded.
        var memo = byteArrayOf()

        Log.d("FleetBluetooth", "Setup query...")
        val writeRequest = getWriteCharacteristic()
        // If the characteristic is null, no value is set and the !! on the next line throws a
        // NullPointerException; a null GATT skips the write.
        writeRequest?.value = MessageCodec.encode(group, opcode, data)
        val success = getGatt()?.writeCharacteristic(getWriteCharacteristic()!!)
        Log.d("FleetBluetooth", "Write success: $success")

        // The null result of withTimeoutOrNull is ignored, and whatever arrived within 10 s is
        // decoded. Chunks of 20, 20 and 7 bytes end the loop with a 47-byte memo, but two 20-byte
        // chunks alone keep it waiting until the timeout.
        withTimeoutOrNull(10000) {
            // The response arrives in chunks; a chunk shorter than 20 bytes ends it
            do {
                val characteristic = getNotifyChannel().receive()
                if (characteristic != null) {
                    // A null receive adds nothing and does not end the loop.
                    memo = memo + characteristic
                    if (characteristic.size < 20) {
                        break
                    }
                }
                Log.d("FleetBluetooth", "memo size: ${memo.size}")
            } while(true)
        }
        Log.d("FleetBluetooth", "Message response size: ${memo.size}")
        return MessageCodec.decode(memo)
    }


    private suspend fun queryCharacteristic(
        group: Byte,
        opcode: Byte,
        data: ByteArray
    ): Map<String, Any?> {
        Log.d("FleetBluetooth", "Setup query...")
        val writeRequest = getWriteCharacteristic()
        writeRequest?.value = MessageCodec.encode(group, opcode, data)
        val success = getGatt()?.writeCharacteristic(getWriteCharacteristic()!!)
        Log.d("FleetBluetooth", "Write success: $success")

        // Only one notification is taken, so a reply split over several chunks is decoded from its
        // first chunk alone.
        val bytes = getNotifyChannel().receive()
        // This map has no "cmd" key, so every caller's cmd check takes its failure branch.
        if (bytes == null) return mapOf("Error" to "Unknown characteristic received")
        return MessageCodec.decode(bytes)
    }

    suspend fun getImei(): Map<String, Any?> {
        var response = queryCharacteristic(
            group = 0x00,
            opcode = 0x01,
            data = key
        )
        if (response["cmd"] != "01") {
            return mapOf("success" to false, "message" to "Error in response token, expected 11")
        }
        // The safe cast yields null for any non-Byte value, which is reported as an invalid key.
        val bleKey = response["bleKey"] as? Byte
        if (bleKey == null) {
            return mapOf("success" to false, "message" to "Invalid key")
        }
        Log.d("FleetBluetooth", "Request imei...")
        // Uses the chunked reader, and the decoded map is returned unchecked, with no cmd test.
        response = sendCommand(
            group = bleKey,
            opcode = 0x92.toByte(),
            data = byteArrayOf(0x00)
        )
        Log.d("FleetBluetooth", "Got IMEI: ${response["imei"]}")
        Log.d("FleetBluetooth", "Got ICCID: ${response["iccid"]}")
        return response
    }

    suspend fun getLockStatus(): String {
        var respond = queryCharacteristic(
            group = 0x00,
            opcode = 0x01,
            data = key
        )
        if (respond["cmd"] != "01") {
            return "Error in response token, expected 01"
        }
        val bleKey = respond["bleKey"] as? Byte
        if (bleKey == null) {
            return "Invalid Key"
        }
        Log.d("FleetBluetooth", "Request lock status...")
        // Opcode 0x81 with data 0x23 is the same status request that getBatteryStatus repeats.
        respond = queryCharacteristic(
            group = bleKey,
            opcode = 0x81.toByte(),
            data = byteArrayOf(0x23)
        )
        Log.d("FleetBluetooth", "Message response: $respond")

        if (respond["cmd"] != "81") {
            return "Unrecognized response, expected 81"
        }
        // Only a return_value equal to 0x11 reads as "Unlocked"; any other value, including a
        // missing one, reads as "Locked".
        return if (respond["return_value"] == 0x11) "Unlocked" else "Locked";
    }

    suspend fun unlock(): String {
        var respond = queryCharacteristic(
            group = 0x00,
            opcode = 0x01,
            data = key
        )
        if (respond["cmd"] != "01") {
            return "Error in respond token"
        }
        val bleKey = respond["bleKey"] as? Byte
        if (bleKey == null) {
            return "Invalid Key"
        }
        Log.d("FleetBluetooth", "Request unlock...")
        // Same opcode as the status request, but with data 0x03.
        respond =  queryCharacteristic(
            group = bleKey,
            opcode = 0x81.toByte(),
            data = byteArrayOf(0x03)
        )

        Log.d("FleetBluetooth", "Message response: $respond")
        // Success needs both cmd "81" and a return_value equal to 0x00.
        return when {
            respond["cmd"] != "81" -> "Unrecognized unlock response ${respond["return_value"]}"
            respond["return_value"] != 0x00 -> "Unrecognized unlock response ${respond["return_value"]}"
            else -> "Unlock success"
        }
    }

    override fun getNotifyUuid(): UUID = notifyUuid

    override fun getServiceUuid(): UUID = serviceUuid

    override fun getWriteUuid(): UUID = writeUuid

    /**
     * Makes three round trips in order (handshake, battery query, status query) and stops at the
     * first unexpected cmd.
     */
    suspend fun getBatteryStatus(): Map<String, Any?>  {
        var respond = queryCharacteristic(
            group = 0x00,
            opcode = 0x01,
            data = key
        )
        if (respond["cmd"] != "01") {
            return mapOf("success" to false, "message" to "Error in response token, expected 01")
        }
        val bleKey = respond["bleKey"] as? Byte
        if (bleKey == null) {
            return mapOf("success" to false, "message" to "Invalid key")
        }
        Log.d("FleetBluetooth", "Request battery status...")
        respond = queryCharacteristic(
            group = bleKey,
            opcode = 0x31.toByte(),
            data = byteArrayOf(0x00)
        )
        Log.d("FleetBluetooth", "Message response: $respond")

        if (respond["cmd"] != "31") {
            return mapOf("success" to false, "message" to "Unexpected response $respond, expected 31")
        }
        // Kept because respond is reassigned by the status query that follows.
        val batteryResponse = respond

        Log.d("FleetBluetooth", "Request lock status...")
        respond = queryCharacteristic(
            group = bleKey,
            opcode = 0x81.toByte(),
            data = byteArrayOf(0x23)
        )
        Log.d("FleetBluetooth", "Message response: $respond")

        if (respond["cmd"] != "81") {
            return mapOf("success" to false, "message" to "Unexpected response $respond, expected 81")
        }

        // Uses the same 0x11 test as getLockStatus, mapped to "open" or "closed".
        val lockStatus = if (respond["return_value"] == 0x11) "open" else "closed"

        return mapOf<String, Any?> (
            "success" to true,
            "lock_status" to lockStatus,
            "lock_battery_voltage" to batteryResponse["iot_bat_volt"],
            "message" to "return_value ${respond["return_value"]}"
        )
    }

    // The service of the locks driven through MessageCodec, DropPacketCodec3/5, Omni3gPacketCodec
    // and BleResponseParser.
    companion object {
        /**
         * The three UUIDs differ only in the last digit of their first group.
         */
        val SERVICE_UUID: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val WRITE_UUID: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val NOTIFY_UUID: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
    }
}
