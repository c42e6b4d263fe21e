package com.galrenex.sdk.payment

import android.content.Context
import com.galrenex.sdk.payment.entry.QuecPayAppInfo
import pay.result.QuecPayResult as PayResult

/**
 *  订阅支付公共能力
 * 提供支付能力：
 * 1. 获取应用所需支付参数 [fetchAppInfo]
 * 2. H5支付 [payByH5]
 * 3. APP内支付 [payByApp]
 * 4. 微信小程序支付 [payWechatMini]
 * 5. 异步支付 [payAsync]
 */
interface PaymentService {
    /**
     * 查询应用信息<br></br>
     * @param context Context
     * @return QuecPayAppInfo
     */
    suspend fun fetchAppInfo(context: Context): QuecPayAppInfo?

    /**
     * 设置环境
     * @param envType 环境类型
     */
    fun setEnvironment2(envType:String)

    /**
     * H5支付
     * @param context Context
     * *
     * @param orderNo String
     * *
     * @param title String
     */
    suspend fun payByH5(context: Context, orderNo: String, title: String)

    /**
     * APP内支付
     * @param context Context
     * *
     * @param orderNo String
     * *
     * @param title String
     */
    suspend fun payByApp(
        context: Context,
        orderNo: String,
        title: String
    )

    /**
     * 微信小程序支付
     * @param context Context
     * @param orderNo String
     * @param wxAppId String
     * @param title String
     * @param mode Int
     */
    suspend fun payWechatMini(
        context: Context,
        orderNo: String,
        wxAppId: String,
        title: String,
        mode: Int
    )


    /**
     * 异步支付
     * @param orderNo String   订单号
     * @param merchantNo String     商户号
     * @param timeout int
     * @param listener 监听支付流程执行情况
     */
    fun payAsync(
        orderNo: String,
        merchantNo: String,
        timeout: Int,
        listener: (PayResult, Boolean) -> Unit
    )

    /**
     * 释放资源
     */
    fun release()

    /**
     * 设置 bssClientAppId
     * @param bssClientAppId String
     */
    fun setBssClientAppId(bssClientAppId: String)
}
