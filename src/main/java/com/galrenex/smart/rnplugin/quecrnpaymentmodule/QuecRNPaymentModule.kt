/*
 * Exposes a payment SDK to React Native JavaScript as a native module. Promise-based methods run
 * their work through launchWithPromise, which rejects the promise when the launched block fails.
 * They answer through a resolve overload that wraps the result under a "data" key. Values from
 * QuecOemAppConfig serve both as constants for JavaScript and as flags for which payment entries
 * are supported. Payment calls need a current Activity, and startCheckPayResult reports the
 * outcome later through an SDK callback until stopCheckPayResult calls release.
 */
package com.galrenex.smart.rnplugin.quecrnpaymentmodule

import android.app.Activity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.sdk.payment.PaymentService
import com.galrenex.sdk.payment.QuecPaymentSdk
import pay.result.QuecPayResult.ResultCode
import kotlinx.coroutines.CoroutineScope

/**
 * 支付模块
 * */
@ReactModule(name = QuecRNPaymentModule.TAG)
class QuecRNPaymentModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val TAG = "QuecRNPaymentModule"
    }

    /**
     * Every SDK call goes through this PaymentService reference to the QuecPaymentSdk object.
     */
    private val api: PaymentService = QuecPaymentSdk

    /**
     * Read once when the module is built; startCheckPayResult uses this captured value, while
     * getConstants reads the config again on each call.
     */
    private val merchantNo = QuecOemAppConfig.business.merchantNo

    init {
        // Runs at construction, so the client app id is set on the SDK before any JavaScript call
        // reaches this module.
        api.setBssClientAppId(QuecOemAppConfig.business.bssClientAppId)
    }

    //公共方法回调，异常时 reject
    private fun launchWithPromise(promise: Promise, block: suspend CoroutineScope.() -> Unit) {
        // A failure inside the block is handed to onFail, which rejects the promise; the success
        // path must call resolve itself or the promise never settles.
        QuecScope.safeLaunch(
            onFail = { promise.reject(it) },
            block = block
        )
    }

    /**
     * Used where no result value is returned, so JavaScript receives {data: 0}.
     */
    private fun resolve(cb: Promise) {
        val writableMap = Arguments.createMap()
        writableMap.putInt("data", 0)
        cb.resolve(writableMap)
    }

    /**
     * JavaScript reads the map as result.data.
     */
    private fun resolve(cb: Promise, ret: ReadableMap) {
        val writableMap = Arguments.createMap()
        writableMap.putMap("data", ret)
        cb.resolve(writableMap)
    }

    private fun resolve(cb: Promise, ret: ReadableArray) {
        val writableMap = Arguments.createMap()
        writableMap.putArray("data", ret)
        cb.resolve(writableMap)
    }

    override fun getName(): String {
        return TAG
    }

    /**
     * Values are looked up from config each time this is called, not from the merchantNo field.
     */
    override fun getConstants(): MutableMap<String, Any> {
        val constants = HashMap<String, Any>()
        constants["merchantNo"] = QuecOemAppConfig.business.merchantNo
        constants["merchantSecret"] = QuecOemAppConfig.business.merchantSecret
        constants["bssClientAppId"] = QuecOemAppConfig.business.bssClientAppId
        constants["wxAppId"] = QuecOemAppConfig.thirdPlatform.wxAppId
        return constants
    }

    /**
     * 获取支付应用安装信息
     * */
    @ReactMethod
    fun getPayAppInfo(cb: Promise) {
        launchWithPromise(cb) {
            // Throwing here sends the error to onFail, so a missing Activity becomes a promise
            // rejection.
            val activity: Activity = currentActivity ?: throw IllegalStateException("Activity is null")
            val appInfo = api.fetchAppInfo(activity)
            val map = Arguments.createMap().apply {
                // A null appInfo reports both apps as not installed.
                putBoolean("isInstallWx", appInfo?.isInstallWx ?: false)
                putBoolean("isInstallAlipay", appInfo?.isInstallAlipay ?: false)
                // PayPal is always reported as installed, whatever appInfo says.
                putBoolean("isInstallPaypal", true)
            }
            resolve(cb, map)
        }
    }

    /**
     * 支付方式，是否支持某种支付方式，判断是否展示某种支付方式的入口
     * */
    @ReactMethod
    fun getSupportInfo(cb: Promise) {
        launchWithPromise(cb) {
            val map = Arguments.createMap().apply {
                // WeChat counts as supported only when a wxAppId is configured; Alipay is always
                // reported as supported.
                putBoolean("isSupportWx", QuecOemAppConfig.thirdPlatform.wxAppId.isNotEmpty())
                putBoolean("isSupportAlipay", true)
                putBoolean("isSupportPaypal", QuecOemAppConfig.business.isSupportPaypal)
            }
            resolve(cb, map)
        }
    }

    /**
     * 支付宝支付方式 (扫码支付)
     * */
    @ReactMethod
    fun payWithAlipayQr(orderNo: String, title: String, cb: Promise) {
        launchWithPromise(cb) {
            val activity: Activity = currentActivity ?: throw IllegalStateException("Activity is null")
            api.payByH5(activity, orderNo, title)
            // Resolving means payByH5 returned without throwing; the payment outcome is reported
            // separately by startCheckPayResult.
            resolve(cb)
        }
    }

    /**
     * paypal支付方式
     * */
    @ReactMethod
    fun payWithPaypal(orderNo: String, title: String, cb: Promise) {
        launchWithPromise(cb) {
            val activity: Activity = currentActivity ?: throw IllegalStateException("Activity is null")
            api.payByApp(activity, orderNo, title)
            resolve(cb)
        }
    }

    /**
     * 微信小程序支付
     * */
    @ReactMethod
    fun payWithWxMini(orderNo: String, title: String, mode: Int, cb: Promise) {
        launchWithPromise(cb) {
            val activity: Activity = currentActivity ?: throw IllegalStateException("Activity is null")
            // This is the same wxAppId whose emptiness turns isSupportWx off.
            val appId = QuecOemAppConfig.thirdPlatform.wxAppId
            api.payWechatMini(activity, orderNo, appId, title, mode)
            resolve(cb)
        }
    }

    /**
     * 设置环境类型，默认 pro
     * */
    @ReactMethod
    fun setEnvType(envType: String?) {
        // A null envType from JavaScript falls back to "pro".
        api.setEnvironment2(envType ?: "pro")
    }

    /**
     * 启动支付结果检查
     * */
    @ReactMethod
    fun startCheckPayResult(orderNo: String, timeout: Int, cb: Promise) {
        // The callback maps ResultCode to a lowercase string. For example, CANCEL with isSuccess
        // false resolves {data: {info: {result: "cancel", message}, event: false}}. The when
        // covers all four codes, so adding a code means adding a branch.
        api.payAsync(orderNo, this.merchantNo, timeout) { info, isSuccess ->
            val map = Arguments.createMap().apply {
                putMap("info", Arguments.createMap().apply {
                    putString("result", when (info.result) {
                        ResultCode.SUCCESS -> "success"
                        ResultCode.FAIL -> "fail"
                        ResultCode.CANCEL -> "cancel"
                        ResultCode.UNKNOWN -> "unknown"
                    })
                    putString("message", info.message)
                })
                putBoolean("event", isSuccess)
            }
            resolve(cb, map)
        }
    }

    /**
     * 停止支付结果检查
     * */
    @ReactMethod
    fun stopCheckPayResult() {
        // The method takes no promise, so JavaScript gets no confirmation that release ran.
        api.release()
    }

}
