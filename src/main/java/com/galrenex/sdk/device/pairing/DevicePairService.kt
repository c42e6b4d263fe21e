/*
 * Fetches device-pairing data from a remote API and hands each result to a caller's callback:
 * network guidance for a product, the list of pairable products, a guidance plan's detail, and
 * manual pairing settings. Each public method starts a coroutine on QuecScope through launchSafe
 * and awaits one suspend call on the shared API client. deliverResult then switches to the main
 * thread and calls onSuccess or onError depending on the result's code.
 */
package com.galrenex.sdk.device.pairing

import app.guide.model.QuecCategoryModel
import app.guide.model.QuecPairConfigModel
import app.guide.model.QuecGuideModel
import app.guide.model.QuecProductNetworkGuideModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.sdk.device.pairing.http.PairingApi
import com.galrenex.sdk.device.pairing.http.PairingRetrofitClient
import common.callback.ResultCallback
import kotlinx.coroutines.CoroutineScope

object DevicePairService {

    /**
     * Built on first use and then shared by every request.
     */
    private val httpService: PairingApi by lazy {
        PairingRetrofitClient.create(PairingApi::class.java)
    }

    /**
     * An exception thrown inside the block, such as a failed network call, is caught here and
     * reported on the main thread as onError with code -1, no message and the exception.
     */
    private fun ResultCallback<*>.launchSafe(
        block: suspend CoroutineScope.() -> Unit
    ) {
        QuecScope.launch {
            try {
                block()
            } catch (e: Exception) {
                ThreadUtils.postMain { onError(-1, null, e) }
            }
        }
    }

    /**
     * Success is decided by successCode(), not by whether data is present, so a successful result
     * with null data reaches onSuccess as null.
     */
    private fun <T> ResultCallback<T?>.deliverResult(result: QuecResult<T>) {
        ThreadUtils.postMain {
            if (result.successCode()) {
                onSuccess(result.data)
            } else {
                onError(result.code, result.msg, null)
            }
        }
    }

    /**
     * 获取产品配网方式.
     *
     * @param pk 产品标识
     * @param callBack 结果回调
     */
    fun getProductNetworkGuidance(pk: String, callBack: ResultCallback<QuecProductNetworkGuideModel?>) {
        callBack.launchSafe {
            val result = httpService.getProductNetworkGuidance(pk)
            callBack.deliverResult(result)
        }
    }

    /**
     * 获取可以配网产品列表.
     *
     * @param appId 平台标识
     * @param userDomain 用户服务域名
     * @param callBack 结果回调
     */
    fun getPairProducts(appId: Long, userDomain: String, callBack: ResultCallback<QuecCategoryModel?>) {
        callBack.launchSafe {
            val result = httpService.getItemList(appId, userDomain)
            callBack.deliverResult(result)
        }
    }


    /**
     * 获取产品配置指导方案.
     *
     * @param guidanceId 方案标识
     * @param userDomain 用户服务域名
     * @param callBack 结果回调
     */
    fun getProductGuideInfo(guidanceId: String, userDomain: String, callBack: ResultCallback<QuecGuideModel?>) {
        callBack.launchSafe {
            val result = httpService.getGuidanceDetail(guidanceId, userDomain)
            callBack.deliverResult(result)
        }
    }

    /**
     * 获取设备手动配网步骤.
     *
     * @param appId 平台标识
     * @param userDomain 用户服务域名
     * @param callBack 结果回调
     */
    @JvmStatic
    fun getManualPairConfig(appId: Long, userDomain: String, callBack: ResultCallback<QuecPairConfigModel?>) {
        callBack.launchSafe {
            val result = httpService.getSetting(appId, userDomain)
            callBack.deliverResult(result)
        }
    }


}
