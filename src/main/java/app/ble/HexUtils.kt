/*
 * Turns hex text into bytes, maps outcome codes 0–4 to names and keeps one process-wide mutable
 * payment-sheet outcome string.
 */
package app.ble

object HexUtils {
    fun hexToBytes(hex: String): ByteArray {
        // Each pair of characters makes one byte, so "0aFF" gives 0x0A and then 0xFF, which is
        // stored as -1. Non-hex text throws NumberFormatException.
        return hex.chunked(2)
            .map {
                it.uppercase().toInt(16).toByte()
            }
            .toByteArray()
    }

    /// Maps an outcome code to its name.
    fun outcomeName(value: Int): String = when (value) {
        0 -> "unknown"
        1 -> "success"
        2 -> "failed"
        3 -> "canceled"
        4 -> "timedout"
        else -> throw IllegalArgumentException("Unknown outcome value: $value")
    }

    var paymentSheetOutcome: String? = null
}
