/*
 * Formats a byte as two lowercase hex digits, masking it to 0–255 so that -1 gives "ff".
 */
package app.ble

object LowerHexFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence {
        return "%02x".format(value.toInt() and 0xff)
    }
}
