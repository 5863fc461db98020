package com.example.butterfly

import app.ble.HexUtils
import io.flutter.plugin.common.MethodChannel

/**
 * Replies with the stored payment sheet outcome and then clears it, so a later call gets null
 * until a new outcome is stored.
 */
internal class ClearAndReplyCallback(private val callback: MethodChannel.Result) : () -> Unit {
    override fun invoke() {
        // Reply with the stored outcome ...
        callback.success(HexUtils.paymentSheetOutcome)
        // ... and clear it
        HexUtils.paymentSheetOutcome = null
    }
}
