// Stand-in for the Stripe SDK's client (Stripe is a billing service whose servers can't be had
// here): the next action is a screen started for a result, and its outcome is unpaid (canceled)
// unless a test sets another.
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent

class Stripe(context: Context, publishableKey: String, stripeAccountId: String?, enableLogging: Boolean) {
    /** Starts the next-action screen; its result comes back under [PAYMENT_REQUEST_CODE]. */
    fun handleNextActionForPayment(activity: Activity, clientSecret: String) {
        val intent = Intent(activity, NextActionActivity::class.java).putExtra("client_secret", clientSecret)
        activity.startActivityForResult(intent, PAYMENT_REQUEST_CODE)
    }

    fun isPaymentResult(requestCode: Int, data: Intent?): Boolean =
        requestCode == PAYMENT_REQUEST_CODE && data != null

    companion object {
        private const val PAYMENT_REQUEST_CODE = 7000

        /** For tests only: the outcome code getPaymentIntentResult gives; 3 is canceled (unpaid). */
        var outcome = 3
    }
}

/** The next-action screen that handleNextActionForPayment starts. */
class NextActionActivity : Activity()

/** [outcome] is one of the codes HexUtils.outcomeName names. */
class PaymentIntentResult(val outcome: Int)

/**
 * Ignores both arguments and answers with outcome; the SDK fetches the intent from Stripe's
 * servers.
 */
suspend fun Stripe.getPaymentIntentResult(requestCode: Int, data: Intent): PaymentIntentResult =
    PaymentIntentResult(Stripe.outcome)
