// Stand-in for the Stripe SDK's PaymentSheet (Stripe is a billing service whose servers can't be
// had here): presenting answers on the main thread, Canceled (unpaid) unless a test sets another.
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity

class PaymentSheet(activity: ComponentActivity, private val callback: (PaymentSheetResult) -> Unit) {
    class Configuration(val merchantDisplayName: String)

    /**
     * Shows no sheet, unlike Stripe; arguments ignored.
     */
    fun presentWithSetupIntent(setupIntentClientSecret: String, configuration: Configuration) {
        val answer = result
        Handler(Looper.getMainLooper()).post { callback(answer) }
    }

    companion object {
        /** For tests only: the answer presentWithSetupIntent gives. */
        var result: PaymentSheetResult = PaymentSheetResult.Canceled
    }
}
