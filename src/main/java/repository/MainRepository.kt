/*
 * Groups user, device and push-token backend calls into one singleton. fetchDeviceList sends a
 * single device-list query, and handleDeviceListResult converts each QuecDeviceModel into a
 * DeviceModel, rebuilds the page response around the converted list and passes it to the caller's
 * callback; on failure the callback gets an error instance instead. registerPushToken forwards a
 * token to UserMessageService and only logs the outcome. uploadFcmToken reads a stored FCM token
 * from preferences and posts it to the end-user server through the HttpEngine held in
 * ServiceRegistry. fetchUserInfo passes the callback straight through to UserService.
 */
package repository

import com.galrenex.app.device.bean.QuecDeviceListParamsModel
import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.app.usersdk.bean.QuecUserModel
import com.galrenex.app.usersdk.service.UserMessageService
import com.galrenex.app.usersdk.service.UserService
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.device.list.api.model.DeviceModel
import session.ServerUrls
import app.family.callback2.HttpEngine
import app.family.callback2.JsonCallback
import logger.Logger2
import KeyValueStore.PreferenceHelper
import http.HttpMethod
import registry.ServiceRegistry

object MainRepository {
    /**
     * Response handler for the FCM token upload: errors are logged by their message, and a
     * successful text response is ignored.
     */
    private class FcmTokenCallback : JsonCallback<String>() {
        override fun onError(e: Throwable) {
            Logger2.error(e.message)
        }

        override fun onText(data: String) {

        }

    }

    /**
     * 处理设备列表结果
     *
     * @param callback 回调接口，用于返回处理结果
     * @param result 设备列表结果
     */
    private fun handleDeviceListResult(callback: QuecCallback<QuecPageResponse<DeviceModel>>, result: QuecResult<QuecPageResponse<QuecDeviceModel>>) {
        // 判断设备列表结果是否成功
        if (result.isSuccess) {
            // 获取设备列表数据
            val data = result.data
            // 获取设备列表
            val deviceList = data.list
            // Converted models are appended in the order of the source list, so the rebuilt page
            // keeps the server's ordering.
            val deviceModelList = mutableListOf<DeviceModel>()
            for (model in deviceList) {
                // 转换设备模型
                deviceModelList.add(DeviceModel.transform(model))
            }
            // 转换分页响应
            val transform = QuecPageResponse.transform(data, deviceModelList)
            // 回调成功响应
            callback.onResult(QuecResult(true, transform))
        } else {
            // 回调错误响应
            callback.onResult(result.newErrorInstance())
        }
    }


    /**
     * 处理注册推送令牌结果
     *
     * @param ret 注册推送令牌结果
     */
    private fun handleRegisterPushTokenResult(ret: QuecResult<*>) {
        // 输出结果信息
        Logger2.info("MainRepository", "addPushToken ret: $ret")
    }

    /**
     * 注册推送令牌
     *
     * @param token 推送令牌
     */
    fun registerPushToken(token: String) {
        // The result is cast to QuecResult only for logging; nothing is reported back to the
        // caller of registerPushToken.
        UserMessageService.addPushToken(token) { result ->
            handleRegisterPushTokenResult(result as QuecResult<*>)
        }
    }


    /**
     * 上传FCM令牌
     */
    fun uploadFcmToken() {
        val preferenceHelper: PreferenceHelper = PreferenceHelper.getInstance()
        val fcmRegistToken = preferenceHelper.getString("fcm_token", "")!!
        // With no stored token nothing is posted, so calling this before a token has been saved
        // has no effect.
        if (fcmRegistToken.isEmpty()) {
            return
        }
        val params = HashMap<String, String>()
        params["fcmRegistToken"] = fcmRegistToken

        // The HttpEngine is fetched from the registry on every call; the request goes to the
        // end-user base URL plus the setFcmRegistToken path, with fcmRegistToken as the only body
        // entry.
        ServiceRegistry.getInstance().getService(HttpEngine::class.java)
            .post2(ServerUrls.getEnduserUrl() + "/enduserapi/setFcmRegistToken", HttpMethod.POST, params, FcmTokenCallback())
    }


    /**
     * 获取用户信息
     *
     * @param callback 回调接口，用于返回用户信息
     */
    fun fetchUserInfo(callback: QuecCallback<QuecUserModel>) {
        UserService.fetchUserInfo(callback)
    }

    /**
     * 获取设备列表
     *
     * @param callback 回调接口，用于返回设备列表
     */
    fun fetchDeviceList(callback: QuecCallback<QuecPageResponse<DeviceModel>>) {
        val params = QuecDeviceListParamsModel()
        // 设置设备列表页码为1
        params.pageNumber = 1
        // Together with page 1, this asks for up to 10000 devices in one request; no further pages
        // are requested.
        params.pageSize = 10000
        // Conversion and error handling of the response happen in handleDeviceListResult.
        QuecDeviceService.queryUserDeviceList(params) { result -> handleDeviceListResult(callback, result) }
    }
}
