package bridge

import app.ble.HexUtils
import app.ble.LockBleDevice
import app.ble.LockDevice
import app.ble.LowerHexFormatter
import java.util.UUID

/** A raw tool for setting up a lock: finds the nearest one, lists its services and sends it raw frames. */
class PairingLockDevice : LockDevice() {

    override fun getServiceUuid(): UUID = LockBleDevice.SERVICE_UUID

    override fun getWriteUuid(): UUID = LockBleDevice.WRITE_UUID

    override fun getNotifyUuid(): UUID = LockBleDevice.NOTIFY_UUID

    /**
     * Empty when not connected or before services are discovered.
     */
    fun discover(): List<Map<String, Any>> = getGatt()?.services.orEmpty().map { service ->
        mapOf("service" to service.uuid.toString(), "characteristics" to service.characteristics.map { it.uuid.toString() })
    }

    /** Writes the frame given in hex and answers the next notification in lower-case hex, or an error text. */
    suspend fun sendQuery(hex: String): String = text {
        // This decoder never marks a reply partial or in error, so the first notification is the
        // whole reply.
        exchange(HexUtils.hexToBytes(hex)) { mapOf("reply" to it.joinToString("", transform = LowerHexFormatter)) }["reply"] as String
    }
}
