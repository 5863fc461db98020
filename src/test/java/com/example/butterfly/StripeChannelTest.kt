/*
 * Plays the Dart side of MainActivity's Stripe channel, where Stripe.outcome and
 * PaymentSheet.result pick the outcomes. Stripe.outcome is a companion var shared by every test,
 * so unpaid resets it to 3 (canceled) after each one. Both payment calls answer later: the next
 * action only after its screen's result is handed back and the main looper idles, the payment
 * sheet only when MainActivity resumes.
 */
package com.example.butterfly

import android.app.Activity
import android.content.Intent
import app.ble.HexUtils
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StripeChannelTest {
    private val channel = "com.dropmobility/stripe_native"

    @After
    fun unpaid() {
        Stripe.outcome = 3
    }

    @Test
    fun initPaymentConfigKeepsTheKey() {
        val activity = startMainActivity()
        val reply = activity.call(channel, "@method/init_payment_config", mapOf("stripePKey" to "pk_1"))
        assertEquals("initialized_stripe_sdk_payment_config", reply.value)
        // getInstance throws until init has run, so this also shows that init ran with the given
        // key.
        assertEquals("pk_1", PaymentConfiguration.getInstance(activity).publishableKey)
    }

    /** Calls the next action and hands the started screen's result back to MainActivity. */
    private fun nextAction(activity: MainActivity): Reply {
        activity.call(channel, "@method/init_payment_config", mapOf("stripePKey" to "pk_1"))
        val reply = activity.call(channel, "@method/stripe_sdk_handle_next_action",
            mapOf("payment_intent_client_secret" to "pi_1_secret", "connected_account_id" to "acct_1"))
        val started = shadowOf(activity).nextStartedActivityForResult
        // Nothing is answered while the next-action screen is still open.
        assertTrue(reply.answers.isEmpty())
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        // Runs what the main looper holds, so the reply's answer has arrived before it is read.
        idleMain()
        return reply
    }

    @Test
    fun nextActionIsAnsweredWithTheOutcomeName() {
        val activity = startMainActivity()
        // With the reset outcome 3 the answer is "canceled"; with outcome 1 it is "success".
        assertEquals("canceled", nextAction(activity).value)
        Stripe.outcome = 1
        assertEquals("success", nextAction(activity).value)
    }

    @Test
    fun addPaymentMethodIsAnsweredOnceOnResumeWithTheSheetOutcome() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val reply = activity.call(channel, "@method/open_add_payment_method", mapOf("secret" to "seti_1_secret"))
        // Builds the screen from the intent that open_add_payment_method started.
        val drew = Robolectric.buildActivity(DrewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Runs the payment sheet's callback, posted to the main looper, after which the screen is
        // finishing.
        idleMain()
        assertTrue(drew.isFinishing)
        assertTrue(reply.answers.isEmpty())

        // The answer is held until MainActivity resumes, so a pause and resume delivers it.
        controller.pause().resume()
        assertEquals(listOf("canceled"), reply.answers)
        // The kept sheet outcome is cleared once it has been answered.
        assertNull(HexUtils.paymentSheetOutcome)
        // The handler is dropped after its answer, so a later resume answers nothing.
        controller.pause().resume()
        assertEquals(listOf("canceled"), reply.answers)
    }
}
