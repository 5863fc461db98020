/*
 * Wraps a Flutter method-channel result so that an outcome string is passed on as its success
 * reply.
 */
package com.example.butterfly

import io.flutter.plugin.common.MethodChannel

internal class OutcomeCallback(private val callback: MethodChannel.Result) : (String) -> Unit {
    override fun invoke(outcome: String) {
        callback.success(outcome)
    }
}
