/*
 * Drives in-app payments: each pay method first asks the cash-desk endpoint for a cashier token,
 * then either creates a gateway order with that token or builds a mini-program path, and hands the
 * result to payGateway to show the payment screen. payAsync is meant to follow a pay call: it
 * sends a capture for any order remembered by payByApp, waits for the gateway's immediate result,
 * then polls the order detail every two seconds until a final status, a stop or a timeout. Shared
 * state lives in this singleton: the client app id, the pending capture order and the current
 * poll's QueryInfo, which cleanQueryTimeout stops.
 */
package com.galrenex.sdk.payment

import android.content.Context
import android.content.pm.PackageManager
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.sdk.pay.QuecPaySdk
import com.galrenex.sdk.payment.entry.QuecBizOrderDetail
import com.galrenex.sdk.payment.entry.QuecPayAppInfo
import session.ServerUrls
import http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logger.Logger2
import app.miniprogram.MiniProgramLauncher
import pay.result.QuecPayResult as PayResult

object QuecPaymentSdk : PaymentService {

    private const val TAG: String = "QuecAddValuesPushSdk"

    /**
     * State of the running poll; replaced by each payAsync that gets past the cancel check, and
     * stopped by cleanQueryTimeout.
     */
    private var queryInfo: QueryInfo? = null
    /**
     * Set only by payByApp when both gateway ids come back; every pay method clears it first so a
     * capture from an earlier order is not sent for a new one.
     */
    private var pendingCaptureOrder: BssCaptureOrder? = null
    /**
     * Sent as terminalCode in every cash-desk request; stays empty until setBssClientAppId runs.
     */
    private var bssClientAppId = ""

    private var payGateway: MiniProgramLauncher = QuecPaySdk

    override fun setBssClientAppId(appId: String) {
        this.bssClientAppId = appId
    }

    override suspend fun payByApp(context: Context, orderNo: String, title: String) {
        logInfo("payWithPaypal orderNo: $orderNo ,title: $title")
        pendingCaptureOrder = null
        val queryCashDeskVo = queryCashDesk(bssClientAppId, "APP", title, orderNo)
        val token = queryCashDeskVo.token.orEmpty()
        val bssOrderRes = getBssOrder(token, "PAYPAL", "JSAPI")
        val outTradeNo = bssOrderRes.tradeNo
        val tradeNo = bssOrderRes.transactionId
        // A capture is remembered only when both ids are non-empty; otherwise payAsync sends no
        // capture.
        if (!outTradeNo.isNullOrEmpty() && !tradeNo.isNullOrEmpty()) {
            pendingCaptureOrder = BssCaptureOrder(orderNo, outTradeNo, tradeNo)
        }
        // The last argument is 1 only when environment is exactly "sandbox"; any other value or
        // null gives 0.
        payGateway.openPayment(
            context,
            bssOrderRes.clientID.orEmpty(),
            bssOrderRes.transactionId.orEmpty(),
            if (bssOrderRes.environment == "sandbox") 1 else 0
        )
    }

    override suspend fun payByH5(context: Context, orderNo: String, title: String) {
        pendingCaptureOrder = null
        val queryCashDeskVo = queryCashDesk(bssClientAppId, "APP", title, orderNo)
        val token = queryCashDeskVo.token.orEmpty()
        // The QR flow uses the ALIPAY channel with NATIVE trade type and opens codeUrl, or an
        // empty string when the gateway returned none.
        val bssOrderRes = getBssOrder(token, "ALIPAY", "NATIVE")
        payGateway.launchByQrcode(context, bssOrderRes.codeUrl.orEmpty())
    }


    override suspend fun payWechatMini(context: Context, orderNo: String, wxAppId: String, title: String, mode: Int) {
        pendingCaptureOrder = null
        val queryCashDeskVo = queryCashDesk(bssClientAppId, "MINI", title, orderNo)
        // The token goes in unescaped, and the mode drops the first "-eu", so env type "pro-eu"
        // gives mode=pro while "pro-us" stays as is.
        val path = "pages/app/payment/index?token=${queryCashDeskVo.token}&mode=${PaymentEnvironment.envType.replaceFirst("-eu", "")}"
        payGateway.launchMiniProgram(context, wxAppId, queryCashDeskVo.wechatUserName.orEmpty(), path, mode)
    }

    override fun setEnvironment2(envType: String) {
        PaymentEnvironment.envType = envType
    }

    override fun payAsync(orderNo: String, merchantNo: String, timeout: Int, listener: (payResult: PayResult, isCancel: Boolean) -> Unit) {
        logInfo("startCheckOrderPayResult, orderNo: $orderNo ,timeout: $timeout")
        // Stopping an earlier poll makes that poll report "cancel" to its own listener, unless it
        // had already timed out.
        cleanQueryTimeout()
        // The capture runs asynchronously and its result is only logged; pendingCaptureOrder is
        // not cleared here, so a second payAsync without a new pay call sends the same capture
        // again.
        pendingCaptureOrder?.let { captureOrder(it) }

        QuecScope.launch(Dispatchers.IO) {
            val shortPayResult = payGateway.awaitPayResult()
            // A cancel from the gateway ends everything here: the listener runs on the IO thread,
            // and no timer or poll is started.
            if (shortPayResult.result == PayResult.ResultCode.CANCEL) {
                listener(PayResult(PayResult.ResultCode.CANCEL, "pay cancel"), true)
                return@launch
            }
            // The timeout is given in seconds, so 30 becomes 30000 ms on the main thread;
            // isTimeout is set before the stop so the loop exits without also sending "cancel".
            val timeoutRunnable = ThreadUtils.postMainDelayed((timeout * 1000).toLong()) {
                queryInfo?.isTimeout = true
                cleanQueryTimeout()
                logInfo("timeout")
                listener(PayResult(PayResult.ResultCode.UNKNOWN, "timeout"), false)
            }!!
            val info = QueryInfo(timeoutRunnable, isStop = false, isTimeout = false)
            queryInfo = info
            var payResult: QuecPayOrderResult? = null
            // Poll every 2 seconds until the order leaves "init"/"paying" or the query is stopped
            while (!info.isStop) {
                // The delay comes before each query, so the first check is at 2 s; isStop is only
                // read between rounds, so a stop takes effect after the current request returns.
                delay(2000)
                try {
                    val queryOrderRes = queryBizOrderDetail(orderNo, merchantNo)
                    if (queryOrderRes.payStatus != "init" && queryOrderRes.payStatus != "paying") {
                        payResult = QuecPayOrderResult(queryOrderRes.payStatus)
                        break
                    }
                } catch (e: Exception) {
                    // A failed query is only logged and the loop keeps going until a final status,
                    // a stop or the timeout.
                    Logger2.e(TAG, "queryBizOrderDetail fail: $e")
                }
            }
            // A stop from release or a newer payAsync reports "cancel" with isCancel true; a
            // timeout was already reported by the timer.
            if (info.isStop) {
                if (!info.isTimeout) {
                    listener(PayResult(PayResult.ResultCode.UNKNOWN, "cancel"), true)
                }
                return@launch
            }
            // Cancels the pending timer and marks the poll stopped, so the timeout cannot fire
            // after a real result.
            cleanQueryTimeout()
            if (payResult == null) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                // For example "payed" gives SUCCESS, "close" gives FAIL, and any other status such
                // as "refund" gives UNKNOWN; the raw status is kept as the message.
                val resultCode = when (payResult.status) {
                    "payed" -> PayResult.ResultCode.SUCCESS
                    "fail", "close" -> PayResult.ResultCode.FAIL
                    else -> PayResult.ResultCode.UNKNOWN
                }
                val result = PayResult(resultCode, payResult.status)
                listener(result, false)
            }
        }
    }

    override fun release() {
        // Stops the current poll, whose listener then gets a "cancel" result.
        cleanQueryTimeout()
    }

    override suspend fun fetchAppInfo(context: Context): QuecPayAppInfo {
        // The two well-known package names for WeChat and Alipay are checked.
        val isWechatInstalled = isAppInstalled(context, "com.tencent.mm")
        val isAlipayInstalled = isAppInstalled(context, "com.eg.android.AlipayGphone")
        return QuecPayAppInfo(isWechatInstalled, isAlipayInstalled)
    }

    private fun logInfo(info: String) {
        Logger2.i(TAG, info)
    }

    private fun cleanQueryTimeout() {
        logInfo("cleanQueryTimeout")
        queryInfo?.let {
            ThreadUtils.cancelMainTask(it.runnable)
            it.isStop = true
        }
    }

    private fun isAppInstalled(context: Context, marketPackageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(marketPackageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
            true
        }
    }

    private suspend fun queryCashDesk(clientID: String, cashType: String, overviewInfo: String, outTradeNo: String): QuecPayToken {
        return QuecHttp.request(
            buildUrl("/enduserapi/queryCashDesk"),
            HttpMethod.POST,
            QuecPayToken::class.java,
            CashReq(cashType = cashType, outTradeNo = outTradeNo, overviewInfo = overviewInfo, terminalCode = clientID)
        )
    }

    /**
     * Posts to the gateway host from getBaseUrl, not the mobile-push base, and sends the cash-desk
     * token in the X-Q-CASHIER-TOKEN header.
     */
    private suspend fun getBssOrder(token: String, payChannel: String, tradeType: String): BssOrderRes {
        return QuecHttp.request(
            getBaseUrl() + "/paygate/cash/api/v2/createOrder",
            HttpMethod.POST,
            BssOrderRes::class.java,
            BssOrderReq(payChannel = payChannel, tradeType = tradeType),
            QuecRequestOption().apply {
                headers = hashMapOf("X-Q-CASHIER-TOKEN" to token)
            }
        )
    }

    /**
     * Only the three ids are sent; the callback logs the outcome and nothing waits for it.
     */
    private fun captureOrder(pendingCaptureOrder: BssCaptureOrder) {
        logInfo("captureOrder, outTradeNo: ${pendingCaptureOrder.outTradeNo}, tradeNo: ${pendingCaptureOrder.tradeNo}, transactionId: ${pendingCaptureOrder.transactionId}")
        QuecHttp.requestWithSimpleResultAsync(
            buildUrl("/enduserapi/paypalCaptureOrder"),
            HttpMethod.POST,
            CaptureReq(
                outTradeNo = pendingCaptureOrder.outTradeNo,
                tradeNo = pendingCaptureOrder.tradeNo,
                transactionId = pendingCaptureOrder.transactionId
            )
        ) { result ->
            logInfo("captureOrder, result: ${result}")
        }
    }

    // 内部使用的订单查询
    private suspend fun queryBizOrderDetail(orderNo: String, merchantNo: String): QuecBizOrderDetail {
        // A GET with no body; merchantNo and orderNo go as URL parameters.
        return QuecHttp.request(
            buildUrl("/enduserapi/order/queryBizOrderDetail"),
            HttpMethod.GET,
            QuecBizOrderDetail::class.java,
            null,
            QuecRequestOption().apply {
                urlParams = hashMapOf(
                    "merchantNo" to merchantNo,
                    "orderNo" to orderNo
                )
            }
        )
    }

    private fun getBaseUrl(): String {
        // An unknown or unset env type falls through to the default host; the "pay.gatewayUrl"
        // setting replaces the host (a local gateway).
        System.getProperty("pay.gatewayUrl")?.let { return it }
        return when (PaymentEnvironment.envType) {
            "dev" -> {
                "https://dev-pay-api.service.example"
            }
            "fat" -> {
                "https://fat-pay-api.service.example"
            }
            "pro-us" -> {
                "https://pay-api.us-service.example"
            }
            "pro-eu" -> {
                "https://pay-api-global.service.example"
            }
            else -> {
                "https://pay-api.service.example"
            }
        }
    }

    private fun buildUrl(path: String): String {
        // For example "/enduserapi/queryCashDesk" is appended after ServerUrls.baseUrl and
        // "/v2/mobilepush".
        return ServerUrls.baseUrl + "/v2/mobilepush" + path
    }

    /**
     * payByApp fills these fields by position with the order number, the gateway tradeNo and the
     * transactionId.
     */
    private data class BssCaptureOrder(
        var outTradeNo: String,
        var tradeNo: String,
        var transactionId: String,
    ) : QuecBaseModel

    private data class CaptureReq(
        var outTradeNo: String,
        var tradeNo: String,
        var transactionId: String,
    ) : QuecBaseModel

    private data class BssOrderReq(
        var payChannel: String,
        var tradeType: String
    ) : QuecBaseModel

    private data class BssOrderRes(
        var codeUrl: String?,
        var transactionId: String?,
        var environment: String?,
        var clientID: String?,
        var tradeNo: String?
    ) : QuecBaseModel


    private data class CashReq(
        val cashType: String,
        val outTradeNo: String,
        val overviewInfo: String,
        val terminalCode: String
    ) : QuecBaseModel

    private data class QuecPayToken(
        var token: String?,
        var wechatUserName: String?,
        var wechatAppId: String?,
        var tokenExpire: Long?
    ) : QuecBaseModel

    // 内部使用的数据类
    internal data class QuecPayOrderResult(
        var status: String
    ): QuecBaseModel

    /**
     * Both flags are volatile because the timer and release write them on the main thread while
     * the polling coroutine reads them on an IO thread.
     */
    internal data class QueryInfo(
        val runnable: Runnable,
        @Volatile var isStop: Boolean,
        @Volatile var isTimeout: Boolean
    )
}
