// Stand-in for the Stripe SDK's PaymentSheetResult (Stripe is a billing service whose servers
// can't be had here).
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()
    object Canceled : PaymentSheetResult()
    class Failed(val error: Throwable) : PaymentSheetResult()
}
