/*
 * Formats a byte as two uppercase hex digits, masking it to 0–255 so that -1 gives "FF".
 */
package app.ble

object UpperHexFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence {
        return "%02X".format(value.toInt() and 0xff)
    }
}
