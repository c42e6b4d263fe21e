package com.galrenex.sdk.add.values.push

import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.sdk.add.values.push.entry.QuecPayOrderResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger2
import pay.PayResult

object QuecAddValuesPushSdk : AddValuesPushApi {

    /**
     * Only called from the main-thread delayed task, so the listener gets the timeout result on
     * the main thread with false.
     */
    private fun onCheckTimeout(listener: (PayResult, Boolean) -> Unit) {
        cleanQueryTimeout()
        logSdkInfo("timeout")
        // Marks the query as a timeout so the poll loop does not report a second "cancel" result.
        queryInfo?.setTimeout(true)
        listener.invoke(PayResult(PayResult.PayResultStatus.UNKNOWN, "timeout"), false)
    }

    override fun startCheckPayResult(
        orderNo: String, merchantNo: String,
        timeout: Int, listener: (PayResult, Boolean) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {

            val payResult = payApi.awaitPayResult()
            // A cancelled payment is reported at once with true and no order polling is started.
            if(payResult.result == PayResult.PayResultStatus.CANCEL){
                listener.invoke(PayResult(PayResult.PayResultStatus.CANCEL, "pay cancel"), true)
                return@launch
            }
            // The timeout is given in seconds, so 30 becomes 30000 ms before the timeout task
            // fires.
            val timeoutRunnable = ThreadUtils.postMainDelayed((timeout * 1000).toLong()) {
                onCheckTimeout(listener)
            }
            val queryInfo = QueryInfo(timeoutRunnable, false, false)
            QuecAddValuesPushSdk.queryInfo = queryInfo

            var result: QuecPayOrderResult? = null
            // Polls every 2 seconds until the status leaves "init" or "paying". Failed queries are
            // only logged and retried.
            while (!queryInfo.isStop()) {
                //SDK内部延迟2秒查询一次
                delay(2 * 1000)
                try {
                    val bizOrderDetail = queryBizOrderDetail(orderNo, merchantNo)
                    if (bizOrderDetail.payStatus != "init" && bizOrderDetail.payStatus != "paying") {
                        result = QuecPayOrderResult(bizOrderDetail.payStatus)
                        break
                    }
                } catch (e: Exception) {
                    Logger2.error("QuecAddValuesPushSdk", "queryBizOrderDetail fail: $e")
                }
            }

            // A stop without a timeout flag means the check was cancelled. A timeout was already
            // reported by onCheckTimeout.
            if (queryInfo.isStop()) {
                if (!queryInfo.isTimeout()) {
                    //主动取消支付出场，先回调中断返回
                    listener.invoke(PayResult(PayResult.PayResultStatus.UNKNOWN, "cancel"), true)
                }
                return@launch
            }

            // The timeout task is cleared before the final result so the listener is not also told
            // of a timeout.
            cleanQueryTimeout()
            if (result == null) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                // "fail" and "close" both count as FAIL, and any unknown status maps to UNKNOWN.
                // The raw status is passed as the message.
                listener.invoke(PayResult(when (result.status) {
                    "payed" -> PayResult.PayResultStatus.SUCCESS
                    "fail" -> PayResult.PayResultStatus.FAIL
                    "close" -> PayResult.PayResultStatus.FAIL
                    else -> PayResult.PayResultStatus.UNKNOWN
                }, result.status), false)
            }
        }
    }

}
