// Stand-in for the PayPal web payments SDK (not served by any registry): called members only; checkout is not available, so every payment ends unpaid.
package com.paypal.android.paypalwebpayments

import android.content.Intent
import androidx.activity.ComponentActivity
import com.paypal.android.corepayments.CoreConfig
import com.paypal.android.corepayments.PayPalSDKError

enum class PayPalWebCheckoutFundingSource { PAYPAL, PAY_LATER, PAYPAL_CREDIT }

class PayPalWebCheckoutRequest(
    val orderId: String,
    val fundingSource: PayPalWebCheckoutFundingSource = PayPalWebCheckoutFundingSource.PAYPAL
)

sealed class PayPalPresentAuthChallengeResult {
    class Success(val authState: String) : PayPalPresentAuthChallengeResult()
    class Failure(val error: PayPalSDKError) : PayPalPresentAuthChallengeResult()
}

sealed class PayPalWebCheckoutFinishStartResult {
    class Success(val orderId: String?, val payerId: String?) : PayPalWebCheckoutFinishStartResult()
    class Failure(val error: PayPalSDKError, val orderId: String?) : PayPalWebCheckoutFinishStartResult()
    class Canceled(val orderId: String?) : PayPalWebCheckoutFinishStartResult()
    object NoResult : PayPalWebCheckoutFinishStartResult()
}

/**
 * The checkout browser can't be opened here: start fails, and nothing can come back to finish.
 */
class PayPalWebCheckoutClient(activity: ComponentActivity, private val config: CoreConfig, private val urlScheme: String) {

    fun start(activity: ComponentActivity, request: PayPalWebCheckoutRequest): PayPalPresentAuthChallengeResult =
        PayPalPresentAuthChallengeResult.Failure(PayPalSDKError(0, "PayPal checkout is not available"))

    fun finishStart(intent: Intent, authState: String): PayPalWebCheckoutFinishStartResult =
        PayPalWebCheckoutFinishStartResult.NoResult
}
