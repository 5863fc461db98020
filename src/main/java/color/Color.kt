package color

/** An ARGB color in the low 32 bits. */
@JvmInline
value class Color(val value: Long) {
    /**
     * Alpha is bits 24..31; zero alpha means fully transparent.
     */
    fun isTransparentColor(): Boolean = (value shr 24 and 0xFF) == 0L

    companion object {
        // Outside the 32 ARGB bits, so it equals no real color.
        val Unspecified = Color(1L shl 32)
    }
}
