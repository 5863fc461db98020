/*
 * Shows a payment sheet for a setup intent secret passed in the launching intent. It stores the
 * sheet's outcome as a string in a shared HexUtils field, then finishes. The result callback is
 * registered in onCreate before the sheet is presented. A reader such as ClearAndReplyCallback
 * picks up the stored outcome afterwards.
 */
package com.example.butterfly

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import app.ble.HexUtils
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult

class DrewActivity : ComponentActivity() {
    @JvmField
    var results: MutableMap<Any?, Any?> = mutableMapOf()

    private fun onPaymentSheetResult(
        paymentSheetResult: PaymentSheetResult
    ) {
        // A result matching none of these branches leaves the stored outcome unchanged, but the
        // activity still finishes.
        if (paymentSheetResult is PaymentSheetResult.Completed) {
            HexUtils.paymentSheetOutcome = "success"
            Log.d("addPMSuccess", "Add PM Success")
        } else if (paymentSheetResult is PaymentSheetResult.Canceled) {
            HexUtils.paymentSheetOutcome = "canceled"
            Log.d("addPMCancelled", "Add PM Cancelled")
        } else if (paymentSheetResult is PaymentSheetResult.Failed) {
            HexUtils.paymentSheetOutcome = "failed"
            Log.d("addPMFailed", "Add PM Failed")
        }
        Log.d("payment sheet result", paymentSheetResult.toString())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the extra is missing, because !! rejects null.
        val secret = intent.extras?.getString("setupIntentSecret")!!
        val paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
        paymentSheet.presentWithSetupIntent(
            secret,
            PaymentSheet.Configuration("Northwind Rides")
        )
    }
}
