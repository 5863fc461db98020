package app.ble

/** Location accuracy granted; the ordinal goes over the channel, so the order is fixed. */
enum class PermissionLevel {
    /**
     * Ordinals on the channel: PRECISE 0, REDUCED 1, UNKNOWN 2.
     */
    PRECISE,
    REDUCED,
    UNKNOWN,
}
