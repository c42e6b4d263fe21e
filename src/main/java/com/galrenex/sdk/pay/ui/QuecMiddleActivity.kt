/*
 * Runs a PayPal web checkout for QuecPaySdk.openPayment and reports the outcome through
 * QuecPaySdk.setPendingResult. onCreate builds the client from the intent extras and starts
 * checkout, and it keeps authState only when the start succeeds. The return from the browser
 * arrives in onNewIntent, which passes authState to finishStart and maps the outcome to a result
 * code. If the activity was stopped and comes back to the foreground with no result, onResume
 * stores UNKNOWN. Every path that ends the activity goes through finishOnce.
 */
package com.galrenex.sdk.pay.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import com.paypal.android.corepayments.CoreConfig
import com.paypal.android.corepayments.Environment
import com.paypal.android.paypalwebpayments.PayPalPresentAuthChallengeResult
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutClient
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutFinishStartResult
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutFundingSource
import com.paypal.android.paypalwebpayments.PayPalWebCheckoutRequest
import com.galrenex.sdk.pay.QuecPaySdk
import pay.result.QuecPayResult as PayResult

class QuecMiddleActivity : ComponentActivity() {
    /**
     * Set only by finishOnce; onResume reads it so it does not replace a result that is already
     * stored.
     */
    private var finished = false
    /**
     * Becomes true once the activity leaves the foreground, for example while the browser shows
     * checkout, and is never reset.
     */
    private var stopped = false

    private lateinit var payPalWebCheckoutClient: PayPalWebCheckoutClient
    /**
     * Stays null until start succeeds; onNewIntent ignores intents while it is null.
     */
    private var authState: String? = null

    /**
     * Several paths can end the activity, and the flag makes sure finish runs only once.
     */
    private fun finishOnce() {
        if (!finished) {
            finished = true
            finish()
        }
    }

    private fun logMessage(msg: String) {
        Log.i("QuecMiddleActivity", msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to an empty string and mode 0.
        val clientId = intent.getStringExtra("client_id") ?: ""
        val mode = intent.getIntExtra("mode", 0)
        val orderId = intent.getStringExtra("order_id") ?: ""

        // The activity finishes without storing a result, so after the clear in openPayment,
        // awaitPayResult returns UNKNOWN.
        if (clientId.isEmpty()) {
            logMessage("clientId is empty!")
            finishOnce()
            return
        }

        val middle = QuecPaySdk.getMiddleAction(this)
        // Mode 0 selects LIVE, and any other value, for example 1 or -1, selects SANDBOX.
        payPalWebCheckoutClient = PayPalWebCheckoutClient(
            this,
            CoreConfig(clientId, if (mode == 0) Environment.LIVE else Environment.SANDBOX),
            middle
        )
        val request = PayPalWebCheckoutRequest(
            orderId,
            fundingSource = PayPalWebCheckoutFundingSource.PAYPAL
        )
        // Only Success keeps the activity open to wait for the browser return; the other branches
        // finish it at once.
        val result = payPalWebCheckoutClient.start(this, request)
        logMessage("result: $result")

        when (result) {
            is PayPalPresentAuthChallengeResult.Success -> {
                authState = result.authState
            }

            is PayPalPresentAuthChallengeResult.Failure -> {
                val payResult = PayResult(PayResult.ResultCode.FAIL, result.error.errorDescription)
                QuecPaySdk.setPendingResult(payResult)
                finishOnce()
            }

            else -> {
                // Any result that is neither Success nor Failure is stored as FAIL with the
                // message "fail".
                val payResult = PayResult(PayResult.ResultCode.FAIL, "fail")
                QuecPaySdk.setPendingResult(payResult)
                finishOnce()
            }
        }
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        logMessage("onNewIntent")

        authState?.let {
            val result = payPalWebCheckoutClient.finishStart(newIntent, it)
            logMessage("pay result: $result")

            val payResult: PayResult
            // Every branch assigns payResult, so it is always set before it is stored.
            when (result) {
                is PayPalWebCheckoutFinishStartResult.Canceled -> {
                    logMessage("canceled")
                    payResult = PayResult(PayResult.ResultCode.CANCEL)
                }

                is PayPalWebCheckoutFinishStartResult.Failure -> {
                    logMessage("failure: ${result.error}")
                    payResult =
                        PayResult(PayResult.ResultCode.FAIL, result.error.errorDescription)
                }

                PayPalWebCheckoutFinishStartResult.NoResult -> {
                    logMessage("no result")
                    payResult = PayResult(PayResult.ResultCode.UNKNOWN)
                }

                is PayPalWebCheckoutFinishStartResult.Success -> {
                    logMessage("success")
                    payResult = PayResult(PayResult.ResultCode.SUCCESS)
                }
            }

            // finishOnce sets finished here, so the onResume that Android runs after onNewIntent
            // does not replace this result with UNKNOWN.
            QuecPaySdk.setPendingResult(payResult)
            finishOnce()
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume stopped is still false, so nothing happens. Returning without a
        // redirect, for example after closing the browser, reaches this branch with stopped true
        // and finished false.
        if (stopped && !finished) {
            QuecPaySdk.setPendingResult(PayResult(PayResult.ResultCode.UNKNOWN))
            finishOnce()
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    companion object
}
