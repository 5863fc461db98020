package com.example.butterfly

import app.ble.HexUtils
import io.flutter.plugin.common.MethodChannel

/**
 * Replies with the stored key and then clears it, so a later call gets null until a new key is
 * stored.
 */
internal class ClearAndReplyCallback(private val callback: MethodChannel.Result) : () -> Unit {
    override fun invoke() {
        // Reply with the stored key ...
        callback.success(HexUtils.key)
        // ... and clear it
        HexUtils.key = null
    }
}
