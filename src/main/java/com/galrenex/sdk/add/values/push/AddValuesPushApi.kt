/*
 * Declares the add-value push and payment calls as one interface. Most members are suspend
 * functions that return parsed server data. Three are plain calls: startCheckPayResult reports
 * through a callback, and setEnvironment and setBssClientAppId store settings that later payment
 * calls read. Paying follows an order: create an order, start a payment for it, then check its
 * result.
 */
package com.galrenex.sdk.add.values.push

import android.content.Context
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
import java.util.ArrayList
import pay.result.QuecPayResult as PayResult

/**
 * QuecAddValuesPushSdk is the implementing object, so all of its state is process-wide.
 */
interface AddValuesPushApi {
    /**
     * In QuecAddValuesPushSdk this returns at once and reports later. The Boolean is true for
     * cancel outcomes and false for a timeout or a final order status. A new call stops any
     * earlier check.
     */
    fun startCheckPayResult(orderNo: String, merchantNo: String,  timeout: Int, listener: (PayResult, Boolean) -> Unit)

    /**
     * The value goes into PushEnvironment and picks the pay gateway host and the mode value in the
     * mini-program path.
     */
    fun setEnvironment(envType: String)

    /**
     * Sent as terminalCode when a cashier token is requested, so set it before startPay or
     * startAlipay.
     */
    fun setBssClientAppId(bssClientAppId: String)


    /**
     * Description: 查询加值包产品规则
     */
    suspend fun queryProductRules(params: ArrayList<QuecRuleListReq>): Array<QuecProductRule>


    /**
     * Description: 查询用户规则关系列表
     */
    suspend fun queryUserRuleRelations(params: QuecUserRuleRelationReq): List<QuecUserRuleRelation>

    /**
     * Description: 查询加值包价格信息
     */
    suspend fun queryPriceInfo(merchantNo: String, packageVersionId: Long, size: Int): QuecAddValuePushPriceInfo


    /**
     * The implementation creates a business order and returns its order number, which the pay,
     * check, cancel and confirm calls take.
     */
    suspend fun queryPackageToken(merchantNo: String, packageVersionId: Long, size: Int): String


    /**
     * Description: 查询pay app info
     */
    suspend fun queryPayAppInfo(context: Context): QuecPayAppInfo


    /**
     * Description: 查询加值包列表
     */
    suspend fun queryAddValuesPackages(merchantNo: String, terminalCode: String, type: String): List<QuecAddValuesPackage>


    /**
     * Description: 绑定接收端
     */
    suspend fun bindReceiver(type: String, receiver: String, name: String, smsCode: String, internationalCode: String)


    /**
     * Description: 解绑接收端
     */
    suspend fun deletePushReceiver(type: String, receiver: String)


    /**
     * Description: 查询接收渠道列表
     */
    suspend fun queryPushReceivers(type: String): List<QuecPushReceiver>


    /**
     * Posts type, pk, dk and the action ids as one user-rule relation.
     */
    suspend fun reportPushAction(type: String, pk: String, dk: String, actionIdList: List<String>)


    /**
     * Description: 检查某个资源是否已开通
     */
    suspend fun queryPushStatus(merchantNo: String, resourceType: String): Boolean


    /**
     * Description: 查询业务订单列表
     */
    suspend fun queryBizOrderList(merchantNo: String, pageNum: Int, size: Int): QuecBizOrderList?


    /**
     * Description: 查询业务订单详情
     */
    suspend fun queryBizOrderDetail(orderNo: String, merchantNo: String): QuecBizOrderDetail


    /**
     * Description: 取消业务订单
     */
    suspend fun cancelOrder(orderNo: String, merchantNo: String)


    /**
     * Description: 调起微信支付
     */
    suspend fun startPay(context: Context, orderNo: String, wxAppId: String, title: String, mode: Int)


    /**
     * Description: 调起支付宝支付
     */
    suspend fun startAlipay(context: Context, orderNo: String, title: String)


    /**
     * Sends merchant and order numbers to the order fake-delete endpoint.
     */
    suspend fun confirmOrder(orderNo: String, merchantNo: String)

    /**
     * Stops any running pay-result check.
     */
    fun release()
}
