/*
 * Implements the add-value push API as one singleton. Most calls join a path to the mobile-push
 * prefix with buildUrl and make one QuecHttp request, whose body or reply maps to a small private
 * data class. Paying takes several steps: queryPackageToken creates an order, requestPayToken gets
 * a cashier token, payApi launches a mini program or a QR-code payment, and startCheckPayResult
 * waits for the launcher and then polls the order detail. The polling state sits in the single
 * queryInfo field. The polling coroutine, the delayed timeout task and cleanQueryTimeout all share
 * it. Call setBssClientAppId and setEnvironment first, because the payment calls read their
 * values.
 */
package com.galrenex.sdk.add.values.push

import android.content.Context
import android.content.pm.PackageManager

import session.ServerUrls
import session.UserSession

import logger.Logger2

import app.miniprogram.MiniProgramLauncher

import http.HttpMethod

import pay.result.QuecPayResult as PayResult

import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.sdk.add.values.push.entry.QuecAddValuePushPriceInfo
import com.galrenex.sdk.add.values.push.entry.QuecAddValuesPackage
import com.galrenex.sdk.add.values.push.entry.QuecBizOrderDetail
import com.galrenex.sdk.add.values.push.entry.QuecBizOrderList
import com.galrenex.sdk.add.values.push.entry.QuecPayAppInfo
import com.galrenex.sdk.add.values.push.entry.QuecProductRule
import com.galrenex.sdk.add.values.push.entry.QuecPushReceiver
import com.galrenex.sdk.add.values.push.entry.QuecRuleListReq
import com.galrenex.sdk.add.values.push.entry.QuecUserRuleRelation
import com.galrenex.sdk.add.values.push.entry.QuecUserRuleRelationReq
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.sdk.add.values.push.entry.QuecPayOrderResult
import com.galrenex.sdk.pay.QuecPaySdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

/**
 * Being an object, its app id and polling state are shared by every caller in the process.
 */
object QuecAddValuesPushSdk : AddValuesPushApi {

    // 支付api
    private var payApi: MiniProgramLauncher = QuecPaySdk

    /**
     * Sent as terminalCode in each cash-desk token request. Until setBssClientAppId runs, the
     * default value is sent.
     */
    private var bssClientAppId = ""

    // 轮训支付结果信息
    private var queryInfo: QueryInfo? = null


    override fun setBssClientAppId(bssClientAppId: String) {
        this.bssClientAppId = bssClientAppId
    }

    /**
     * 设置环境类型
     */
    override fun setEnvironment(envType: String) {
        // This writes a global, so it changes the next startPay path and the host that
        // getAlipayUrl picks, for every caller.
        PushEnvironment.envType = envType
    }

    /**
     * 查询支付app信息
     */
    override suspend fun queryPayAppInfo(context: Context): QuecPayAppInfo {
        // Each flag comes from isPackageInstalled, which maps a missing package to false and any
        // other error to true.
        val isWechatInstalled = isPackageInstalled(context, "com.tencent.mm")
        val isAlipayInstalled = isPackageInstalled(context, "com.eg.android.AlipayGphone")
        return QuecPayAppInfo(isWechatInstalled, isAlipayInstalled)
    }

    /**
     * 查询增值包数据列表
     */
    override suspend fun queryAddValuesPackages(
        merchantNo: String,
        terminalCode: String,
        type: String
    ): List<QuecAddValuesPackage> {
        val url = buildUrl("/enduserapi/package/queryByMerchantNo")
        // Merchant, terminal and type travel as query parameters, and the reply is parsed as an
        // array.
        val res = QuecHttp.request(
            url, HttpMethod.GET, Array<QuecAddValuesPackage>::class.java, null,
            QuecRequestOption().apply {
                urlParams = hashMapOf(
                    "merchantNo" to merchantNo,
                    "terminalCode" to terminalCode,
                    "type" to type
                )
            }
        )

        // asList gives a fixed-size list view over that array rather than a copy.
        return res.asList()
    }

    /**
     * //查询实时价格
     */
    override suspend fun queryPriceInfo(
        merchantNo: String,
        packageVersionId: Long,
        size: Int
    ): QuecAddValuePushPriceInfo {
        val url = buildUrl("/enduserapi/package/calculatePrice")
        // The body is the same CalculatePriceReq that queryPackageToken posts, so the price and
        // the order come from the same merchant, version and size.
        return QuecHttp.request(
            url,
            HttpMethod.POST,
            QuecAddValuePushPriceInfo::class.java,
            CalculatePriceReq(merchantNo, packageVersionId, size)
        )
    }


    /**
     * 创建订单
     */
    override suspend fun queryPackageToken(
        merchantNo: String,
        packageVersionId: Long,
        size: Int
    ): String {
        // Posts to the create-order endpoint. Only orderNo is kept from the reply.
        val url = buildUrl("/enduserapi/order/createBizOrder")
        val data = QuecHttp.request(
            url, HttpMethod.POST,
            CreateBizOrderRes::class.java,
            CalculatePriceReq(merchantNo, packageVersionId, size)
        )
        return data.orderNo
    }

    /**
     * 开始微信支付
     * @param context Activity 上下文
     * @param orderNo 订单编号
     * @param wxAppId 微信支付微信小程序appId
     * @param title 支付商品标题信息
     * @param mode 支付小程序版本类型
     */
    override suspend fun startPay(
        context: Context, orderNo: String,
        wxAppId: String, title: String, mode: Int
    ) {
        // Cash type "MINI" asks for a token for the mini-program path. The reply also carries the
        // wechatUserName that the launcher needs.
        val tokenRes = requestPayToken(bssClientAppId, "MINI", title, orderNo)
        // Example: token "t1" and envType "fat" give "pages/app/payment/index?token=t1&mode=fat".
        // The mode query value is the environment. The mode argument is passed to the launcher
        // separately.
        val pathUrl = "pages/app/payment/index?token=${tokenRes.token}&mode=${PushEnvironment.envType}"

        payApi.launchMiniProgram(context, wxAppId, tokenRes.wechatUserName ?: "", pathUrl, mode)
    }

    /**
     * 开始支付宝支付
     * @param context Activity 上下文
     * @param orderNo 订单编号
     * @param title 支付商品标题信息
     */
    override suspend fun startAlipay(context: Context, orderNo: String, title: String) {
        // This path asks for a token with cash type "APP" and then trades it at the pay gateway
        // for a code URL.
        val tokenRes = requestPayToken(bssClientAppId, "APP", title, orderNo)

        val codeUrl = getAlipayUrl(bssClientAppId, tokenRes.token ?: "")
        // Only the code URL is handed over. startCheckPayResult later reads the outcome through
        // payApi.awaitPayResult.
        payApi.launchByQrcode(context, codeUrl)
    }

    /**
     * isTimeout must be set before cleanQueryTimeout sets isStop. Otherwise the polling loop could
     * see the stop with isTimeout still false and send a second "cancel" callback. The listener
     * gets UNKNOWN with "timeout" and false.
     */
    private fun onCheckTimeout(listener: (PayResult, Boolean) -> Unit) {
        queryInfo?.isTimeout = true
        cleanQueryTimeout()
        logInfo("timeout")
        listener.invoke(PayResult(PayResult.ResultCode.UNKNOWN, "timeout"), false)
    }

    /**
     * 轮训订单支付结果
     * 只能有一个轮训任务，如果存在老的轮训任务，则老任务停止
     * @param orderNo 订单编号
     * @param timeout 超时时间
     * @param listener 回调
     */
    override fun startCheckPayResult(
        orderNo: String, merchantNo: String,
        timeout: Int, listener: (PayResult, Boolean) -> Unit
    ) {
        logInfo("startCheckOrderPayResult, orderNo: $orderNo ,timeout: $timeout")

        // 清理轮训
        cleanQueryTimeout()

        // The previous poll was stopped just above, so its loop ends with its own "cancel"
        // callback. The no-op runnable is a placeholder that cleanQueryTimeout can cancel until
        // the real timeout task is posted.
        val queryInfo = QueryInfo(Runnable {}, false, false)
        // Publishing this instance lets release or a later call stop the poll. It also lets the
        // timeout task check by identity that it still belongs to the current poll.
        QuecAddValuesPushSdk.queryInfo = queryInfo

        // The scope is made for this call and is not kept. This code stops the coroutine only
        // through the isStop flag.
        CoroutineScope(Dispatchers.IO).launch {

            // Suspends until the launcher reports. The timeout clock starts only after this
            // returns, so time spent in the payment screen does not count against it.
            val payResult = payApi.awaitPayResult()
            // A cancel from the launcher skips polling. It is reported from this IO coroutine with
            // flag true.
            if(payResult.result == PayResult.ResultCode.CANCEL){
                listener.invoke(PayResult(PayResult.ResultCode.CANCEL, "pay cancel"), true)
                return@launch
            }
            // timeout is in seconds: 30 gives 30 * 1000 = 30000 ms before the task runs.
            queryInfo.runnable = ThreadUtils.postMainDelayed((timeout * 1000).toLong()) {
                // The identity check keeps a stale task from firing after a newer poll has
                // replaced queryInfo. isStop covers a poll that has already ended.
                if (QuecAddValuesPushSdk.queryInfo === queryInfo && !queryInfo.isStop) {
                    onCheckTimeout(listener)
                }
            }

            var result: QuecPayOrderResult? = null
            // Each pass waits 2 s before asking, so a 30 s timeout allows about 15 queries. The
            // loop also ends when another thread sets isStop.
            while (!queryInfo.isStop) {
                //SDK内部延迟2秒查询一次
                delay(2 * 1000)
                try {
                    val bizOrderDetail = queryBizOrderDetail(orderNo, merchantNo)
                    // "init" and "paying" mean the payment is still pending. Any other status,
                    // known or not, ends polling and is mapped below.
                    if (bizOrderDetail.payStatus != "init" && bizOrderDetail.payStatus != "paying") {
                        result = QuecPayOrderResult(bizOrderDetail.payStatus)
                        break
                    }
                } catch (e: Exception) {
                    // Request or parse failures are only logged. The loop retries on the next pass
                    // until it sees a final status or a stop.
                    Logger2.error("QuecAddValuesPushSdk", "queryBizOrderDetail fail: $e")
                }
            }

            // A stop here came from outside the loop. A timeout has already reported, so only a
            // stop from release or a new poll gets "cancel" with true.
            if (queryInfo.isStop) {
                if (!queryInfo.isTimeout) {
                    //主动取消支付出场，先回调中断返回
                    listener.invoke(PayResult(PayResult.ResultCode.UNKNOWN, "cancel"), true)
                }
                return@launch
            }

            // Cancels the pending timeout task so it cannot report after the real result. This
            // also marks the poll stopped.
            cleanQueryTimeout()
            if (result == null) {
                return@launch
            }
            // The final result goes out on the main dispatcher with flag false. "payed" becomes
            // SUCCESS, "fail" and "close" become FAIL, and any other status becomes UNKNOWN, with
            // the raw status as the message.
            withContext(Dispatchers.Main) {
                listener.invoke(PayResult(when (result.status) {
                    "payed" -> PayResult.ResultCode.SUCCESS
                    "fail" -> PayResult.ResultCode.FAIL
                    "close" -> PayResult.ResultCode.FAIL
                    else -> PayResult.ResultCode.UNKNOWN
                }, result.status), false)
            }
        }
    }

    /**
     * 停止查询订单结果并释放资源
     */
    override fun release() {
        // If a poll is still looping, it sees isStop on its next check and reports "cancel". A
        // finished poll is not affected.
        cleanQueryTimeout()
    }

    /**
     * 查询推送状态
     */
    override suspend fun queryPushStatus(merchantNo: String, resourceType: String): Boolean {
        // Returns the reply's validateEndUserResource flag unchanged.
        val url = buildUrl("/enduserapi/resource/validateEndUserResource")
        val data = QuecHttp.request(
            url, HttpMethod.GET, ValidateEndUserResourceRes::class.java, null,
            QuecRequestOption().apply {
                urlParams = hashMapOf(
                    "merchantNo" to merchantNo,
                    "resourceType" to resourceType
                )
            }
        )
        return data.validateEndUserResource
    }


    /**
     * 查询推送规则信息
     */
    override suspend fun queryProductRules(params: ArrayList<QuecRuleListReq>): Array<QuecProductRule> {
        // Built by hand with the "/v2/cep" prefix instead of buildUrl, so this endpoint lies
        // outside the mobile-push path.
        val url = ServerUrls.baseUrl + "/v2/cep/enduserapi/rules/notifications"

        return QuecHttp.request(
            url,
            HttpMethod.POST,
            Array<QuecProductRule>::class.java,
            params
        )
    }

    /**
     * 查询推送者信息列表
     */
    override suspend fun queryPushReceivers(type: String): List<QuecPushReceiver> {
        val url = buildUrl("/enduserapi/getPushReceiverList")
        val res = QuecHttp.request(
            url, HttpMethod.GET, Array<QuecPushReceiver>::class.java, null,
            QuecRequestOption().apply {
                urlParams = hashMapOf("type" to type)
            }
        )
        // toList copies the array into a new list, while the other list calls here wrap the array
        // with asList.
        return res.toList()
    }

    /**
     * 删除推送者
     */
    override suspend fun deletePushReceiver(type: String, receiver: String) {
        val url = buildUrl("/enduserapi/deletePushReceiver")
        // A DELETE with no body: type and receiver go as URL parameters.
        QuecHttp.requestWithSimpleResult(
            url, HttpMethod.DELETE, null,
            QuecRequestOption().apply {
                urlParams = hashMapOf("type" to type, "receiver" to receiver)
            }
        )
    }

    /**
     * 查询用户规则关系
     */
    override suspend fun queryUserRuleRelations(params: QuecUserRuleRelationReq): List<QuecUserRuleRelation> {
        val url = buildUrl("/enduserapi/getUserRuleRelation")
        return QuecHttp.request(
            url, HttpMethod.POST,
            Array<QuecUserRuleRelation>::class.java,
            params
        ).asList()
    }

    /**
     * 绑定接收者
     * @param name 接受者姓名
     * @param smsCode 短信验证码，短信接收者有效
     * @param internationalCode 短信接收者国家冠号，短信接收者有效
     */
    override suspend fun bindReceiver(
        type: String,
        receiver: String,
        name: String,
        smsCode: String,
        internationalCode: String
    ) {
        val url = buildUrl("/enduserapi/addPushReceiver")
        // The body adds the session's userDomain to the caller's values. smsCode and
        // internationalCode are sent for every receiver type.
        QuecHttp.requestWithSimpleResult(
            url, HttpMethod.POST,
            AddPushReceiverReq(
                type = type,
                receiver = receiver,
                name = name,
                userDomain = UserSession.getInstance().userDomain,
                smsCode = smsCode,
                internationalCode = internationalCode
            )
        )
    }

    /**
     * 取消订单
     * @param orderNo 订单号
     * @param merchantNo 商户号
     */
    override suspend fun cancelOrder(orderNo: String, merchantNo: String) {
        // Cancel and confirm share one shape: a POST with no body, with merchant and order numbers
        // as URL parameters. Only the endpoint differs.
        val url = buildUrl("/enduserapi/order/cancelOrder")
        QuecHttp.requestWithSimpleResult(
            url, HttpMethod.POST, null,
            QuecRequestOption().apply {
                urlParams = hashMapOf("merchantNo" to merchantNo, "orderNo" to orderNo)
            }
        )
    }

    /**
     * 确认订单（删除订单）
     * @param orderNo 订单号
     * @param merchantNo 商户号
     */
    override suspend fun confirmOrder(orderNo: String, merchantNo: String) {
        val url = buildUrl("/enduserapi/order/fakeDeleteOrder")
        QuecHttp.requestWithSimpleResult(
            url, HttpMethod.POST, null,
            QuecRequestOption().apply {
                urlParams = hashMapOf("merchantNo" to merchantNo, "orderNo" to orderNo)
            }
        )
    }

    /**
     * 查询订单详情
     * @param orderNo 订单号
     * @param merchantNo 商户号
     */
    override suspend fun queryBizOrderDetail(orderNo: String, merchantNo: String): QuecBizOrderDetail {
        // startCheckPayResult also calls this every 2 s and reads only payStatus from the result.
        val url = buildUrl("/enduserapi/order/queryBizOrderDetail")
        return QuecHttp.request(
            url, HttpMethod.GET, QuecBizOrderDetail::class.java, null,
            QuecRequestOption().apply {
                urlParams = hashMapOf("merchantNo" to merchantNo, "orderNo" to orderNo)
            }
        )
    }

    /**
     * 查询订单列表
     * @param merchantNo 商户号
     * @param pageNum 当前页
     * @param size 每页大小
     */
    override suspend fun queryBizOrderList(
        merchantNo: String,
        pageNum: Int,
        size: Int
    ): QuecBizOrderList {
        val url = buildUrl("/enduserapi/order/queryBizOrderPage")
        return QuecHttp.request(
            url, HttpMethod.GET, QuecBizOrderList::class.java, null,
            QuecRequestOption().apply {
                // Numbers are sent as strings, and size goes out as pageSize. Example: pageNum 1
                // and size 20 give pageNum=1 and pageSize=20.
                urlParams = hashMapOf(
                    "merchantNo" to merchantNo,
                    "pageNum" to pageNum.toString(),
                    "pageSize" to size.toString()
                )
            }
        )
    }

    /**
     * 添加用户规则关系
     * @param actionIdList 动作id列表
     */
    override suspend fun reportPushAction(type: String, pk: String, dk: String, actionIdList: List<String>) {
        // Posts type, pk, dk and the action id list as the body of the add-user-rule-relation
        // endpoint.
        val url = buildUrl("/enduserapi/addUserRuleRelation")
        QuecHttp.requestWithSimpleResult(
            url, HttpMethod.POST,
            UserRuleRelationReq(type, pk, dk, actionIdList)
        )
    }


    /**
     * 请求获取支付token
     */
    private suspend fun requestPayToken(
        appId: String,
        str: String,
        title: String,
        orderNo: String
    ): QuecPayToken {
        // str becomes cashType ("MINI" from startPay, "APP" from startAlipay), appId becomes
        // terminalCode, and the title is sent as overviewInfo.
        val url = buildUrl("/enduserapi/queryCashDesk")
        return QuecHttp.request(
            url, HttpMethod.POST, QuecPayToken::class.java, CashReq(
                cashType = str, outTradeNo = orderNo,
                overviewInfo = title, terminalCode = appId
            )
        )
    }

    /**
     * Trades a cashier token for a payment code URL. The token goes in the X-Q-CASHIER-TOKEN
     * header, and the body names only the channel and trade type.
     */
    private suspend fun getAlipayUrl(
        appId: String,
        token: String
    ): String {
        // The pay gateway host depends only on the environment type. "dev" and "fat" have their
        // own hosts; any other value, including an unset one, uses the production host. The
        // "pay.gatewayUrl" setting replaces the host (a local gateway).
        val baseUrl = System.getProperty("pay.gatewayUrl") ?: when (PushEnvironment.envType) {
            "dev" -> "https://dev-pay-api.example"
            "fat" -> "https://fat-pay-api.example"
            else -> "https://pay-api.example"
        }
        val url = "$baseUrl/paygate/cash/api/v2/createOrder"
        val res = QuecHttp.request(
            url, HttpMethod.POST, AlipayUrlRes::class.java, AlipayUrlReq(
                payChannel = "ALIPAY", tradeType = "NATIVE"
            ),
            QuecRequestOption().apply {
                headers = hashMapOf("X-Q-CASHIER-TOKEN" to token)
            }
        )
        // Only codeUrl is read from the reply, and startAlipay passes it to the QR-code launcher.
        return res.codeUrl
    }

    /**
     * Example: "/enduserapi/order/cancelOrder" becomes baseUrl +
     * "/v2/mobilepush/enduserapi/order/cancelOrder". baseUrl is read on each call, so changes in
     * ServerUrls apply to later requests.
     */
    private fun buildUrl(path: String) = ServerUrls.baseUrl + "/v2/mobilepush$path"


    /**
     * With no poll yet, only the log line runs. Otherwise it cancels the posted timeout task and
     * sets isStop, which ends the polling loop on its next check.
     */
    private fun cleanQueryTimeout() {
        logInfo("cleanQueryTimeout")
        queryInfo?.let {
            ThreadUtils.cancelMainTask(it.runnable)
            it.isStop = true
        }
    }


    /**
     * 支付token
     */
    private data class QuecPayToken(
        var token: String?,
        var wechatUserName: String?,
        var wechatAppId: String?,
        var tokenExpire: Long?
    ) : QuecBaseModel
    /**
     * Body of the cash-desk request built by requestPayToken.
     */
    private data class CashReq(
        val cashType: String,
        val outTradeNo: String,
        val overviewInfo: String,
        val terminalCode: String,
    ) : QuecBaseModel
    private data class AlipayUrlReq(
        var payChannel: String,
        var tradeType: String
    ) : QuecBaseModel

    /**
     * 支付数据结果信息
     */
    private data class AlipayUrlRes(
        var codeUrl: String
    ) : QuecBaseModel

    /**
     * 轮训支付结果信息
     */
    private data class QueryInfo(
        @Volatile var runnable: Runnable,
        @Volatile var isStop: Boolean,
        @Volatile var isTimeout: Boolean
    ) : QuecBaseModel
    /**
     * Shared body for price calculation and order creation.
     */
    private data class CalculatePriceReq(
        val merchantNo: String,
        val packageVersionId: Long,
        val size: Int
    ) : QuecBaseModel
    private data class UserRuleRelationReq(
        val type: String,
        val pk: String,
        val dk: String,
        val actionIdList: List<String>
    ) : QuecBaseModel

    private data class AddPushReceiverReq(
        val type: String,
        val receiver: String,
        val name: String,
        val userDomain: String,
        val smsCode: String,
        val internationalCode: String,
    ) : QuecBaseModel
    private data class CreateBizOrderRes(
        val orderNo: String
    ) : QuecBaseModel
    private data class ValidateEndUserResourceRes(
        val validateEndUserResource: Boolean
    ) : QuecBaseModel

    /**
     * 判断指定包名的应用是否已安装
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // A found package gives true. A missing one throws NameNotFoundException and gives false.
        return try {
            // 获取系统的 PackageManager
            val packageManager = context.packageManager
            // 尝试获取指定包名的应用信息
            // 如果返回非 null，说明应用已安装
            packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        } catch (e: Exception) {
            // 其他异常时记录日志并视为已安装
            Logger2.error(TAG, e)
            true
        }
    }

    private const val TAG = "QuecAddValuesPushSdk"
    private fun logInfo(msg: String) {
        Logger2.info(TAG, msg)
    }
}
