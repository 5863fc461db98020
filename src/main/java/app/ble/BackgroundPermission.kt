package app.ble

/** Whether location may be read always, only while the app is in use, or never. */
enum class BackgroundPermission {
    /**
     * Declared first, so its ordinal is 0.
     */
    ALWAYS,
    WHILE_USING,
    NEVER,
}
