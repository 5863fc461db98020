package app.ble

object UpperHexFormatter : (Byte) -> CharSequence {
    // The codecs pass UpperHexFormatter.format as joinToString's transform.
    val format: (Byte) -> CharSequence get() = this

    override fun invoke(value: Byte): CharSequence {
        // Masking with 0xff turns a negative byte into 0..255, so -1 prints "FF".
        return "%02X".format(value.toInt() and 0xff)
    }
}
