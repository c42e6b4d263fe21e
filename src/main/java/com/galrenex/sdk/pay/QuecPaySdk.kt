/*
 * Starts a payment in one of three ways and hands back a single outcome through awaitPayResult: an
 * Alipay deep link built from a QR URL, a WeChat mini program through QuecWxHandler, or a PayPal
 * checkout hosted by QuecMiddleActivity. Every launch first clears the shared pendingResult. The
 * mini-program path stores the mapped result itself, the PayPal path depends on QuecMiddleActivity
 * calling setPendingResult, and the QR path stores nothing itself.
 */
package com.galrenex.sdk.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import logger.Logger2
import app.miniprogram.MiniProgramLauncher
import com.galrenex.sdk.pay.ui.QuecMiddleActivity
import com.galrenex.sdk.pay.wx.QuecWxHandler
import kotlinx.coroutines.delay
import pay.result.QuecPayResult as PayResult

/**
 * Holds at most one payment result. Each launch clears it first, so awaitPayResult never reports a
 * result left over from an earlier payment.
 */
object QuecPaySdk : MiniProgramLauncher {

    /**
     * Null means no outcome has been recorded since the last launch.
     */
    private var pendingResult: PayResult? = null

    private fun clearPendingResult() {
        pendingResult = null
    }

    private fun logInfo(info: String) {
        Logger2.confirmListener("QuecPaySdk", info)
    }

    /**
     * Gives the action passed to PayPalWebCheckoutClient in QuecMiddleActivity; for example,
     * package com.example.app gives com.example.app.middle.
     */
    fun getMiddleAction(context: Context): String {
        return context.packageName + ".middle"
    }

    override suspend fun launchByQrcode(context: Context, qrcodeUrl: String) {
        logInfo("payWithAliPayQr, qrcodeUrl: $qrcodeUrl")
        clearPendingResult()

        // ACTION_VIEW with this URI lets the system open whichever activity handles the alipays
        // scheme.
        val uri = "alipays://platformapi/startapp?saId=10000007&qrcode=$qrcodeUrl"
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(uri)
        context.startActivity(intent)
    }

    /**
     * Public so QuecMiddleActivity can record the PayPal outcome; a later call replaces an earlier
     * one.
     */
    fun setPendingResult(result: PayResult) {
        pendingResult = result
    }

    override suspend fun launchMiniProgram(
        context: Context,
        appId: String,
        miniId: String,
        path: String,
        type: Int
    ) {
        logInfo("payWithWxMini, appId: $appId ,miniId: $miniId ,path: $path")
        clearPendingResult()

        // Suspends until QuecWxHandler returns, so the outcome is already stored when this method
        // ends.
        val result = QuecWxHandler.launchMiniProgram(context, appId, miniId, path, type)
        // Any other ret value, for example "timeout", maps to UNKNOWN.
        val finalResult = when (result.ret) {
            "success" -> PayResult.ResultCode.SUCCESS
            "fail" -> PayResult.ResultCode.FAIL
            "cancel" -> PayResult.ResultCode.CANCEL
            else -> PayResult.ResultCode.UNKNOWN
        }
        val payResult = PayResult(finalResult, result.message)
        setPendingResult(payResult)
    }

    override suspend fun awaitPayResult(): PayResult {
        // This is one fixed pause with no polling, so a result stored after it is not seen by this
        // call.
        delay(500)
        return pendingResult ?: PayResult(PayResult.ResultCode.UNKNOWN)
    }

    override fun openPayment(context: Context, clientId: String, orderNo: String, mode: Int) {
        logInfo("payWithPaypal, clientId: $clientId ,orderNo: $orderNo ,mode: $mode")
        clearPendingResult()

        // QuecMiddleActivity.onCreate reads these extras back under the same keys.
        val intent = Intent(context, QuecMiddleActivity::class.java)
        intent.putExtra("client_id", clientId)
        intent.putExtra("order_id", orderNo)
        intent.putExtra("mode", mode)
        context.startActivity(intent)
    }
}
