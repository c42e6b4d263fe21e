/*
 * Performs the cloud requests used while adding a device: binding it over Wi-Fi, near-field or
 * pure-Bluetooth routes, fetching binding info and product configuration, requesting a signature,
 * setting the time zone and fetching reset credentials. Callback-style methods (bindDevice with
 * its private helpers, and fetchDeviceBindingInfo) report through a QuecCallback. The suspend
 * methods wrap service callbacks in coroutines and either return the payload or throw QuecError.
 * pairDevice drives bindDevice and, on a success code, updates the PairingDevice in place and
 * triggers setDeviceTimeZone. fetchDeviceBindingInfo chains two GET requests, binding info then
 * product base config, and merges them into one DeviceInfo.
 */
package com.galrenex.sdk.smart.config.repository

import android.text.TextUtils
import app.family.callback2.ResponseCallback
import http.StringCallback
import logger.Logger2
import app.smarthome.family.WifiBindApi
import com.galrenex.app.device.bean.QuecDeviceBindNearModel
import com.galrenex.app.device.bean.QuecPureBtResetEnterModel
import com.galrenex.app.device.bean.QuecPureBtResetModel
import com.galrenex.app.device.deviceservice.IDevService
import com.galrenex.app.device.deviceservice.QuecDeviceService
import com.galrenex.app.device.utils.ServiceLocator
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.app.smart_home_sdk.devicebean.BindWifi
import com.galrenex.app.smart_home_sdk.devicebean.BindWifiBitmask
import com.galrenex.app.smart_home_sdk.utils.ServiceRegistry
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.TimeZoneUtils
import com.galrenex.sdk.smart.config.bean.DeviceBindingResult
import com.galrenex.sdk.smart.config.bean.QuecDeviceBindingInfoModel
import com.galrenex.sdk.smart.config.bean.ResetBleDeviceBean
import com.galrenex.sdk.smart.config.manager.ConfigSettings
import com.galrenex.sdk.smart.config.manager.RecordManager
import com.galrenex.sdk.smart.config.utils.DeviceUtils
import crypto.AutoAction
import session.ServerUrls
import session.UserSession
import http.HttpMethod
import kotlinx.coroutines.suspendCancellableCoroutine
import device.pairing.PairingDevice
import device.pairing.PairingError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object QuecDevicePairingHttpRepository {

    // 产品基础配置缓存
    private val productConfigCache = mutableMapOf<String, ProductBaseConfig>()

    /**
     * Response type of the getProductBaseConfig request; combineDeviceInfo reads only
     * displayNearBindGuide and itemCode from it, and the other fields are not used in this object.
     */
    private data class ProductBaseConfig(
        var activateBindingMode: Int,
        var displayNearBindGuide: Int,
        var productLogo: String,
        var productName: String,
        var bindingModel: Int,
        var itemCode: String,
    ) :
        QuecBaseModel

    /**
     * Merged result handed to fetchDeviceBindingInfo callers: itemCode and displayNearBindGuide
     * come from the product base config, and every other field comes from the binding-info
     * response.
     */
    data class DeviceInfo(
        val activeBluetooth: Boolean,
        val activeBindingMode: Int,
        val bindingInfo: Int,
        val displayNearBindGuide: Int,
        val productLogo: String,
        val productName: String,
        val bindingMode: Int,
        val itemCode: String
    )

    /** Unbinds a device whose network configuration was left unfinished; the result is only logged. */
    fun unbindDevice(pk: String, dk: String) {
        QuecDeviceService.unbindDevice(dk, pk, false, null, null) { result ->
            Logger2.info("QuecDevicePairingHttpRepository", "unbindDevice $pk/$dk: ${result.isSuccess}")
        }
    }

    /**
     * Fire-and-forget: the outcome only reaches handleTimeZoneResult, which logs it, so a failed
     * time-zone update never affects the binding that triggered it.
     */
    fun setDeviceTimeZone(pk: String, dk: String) {
        val deviceTimezone = TimeZoneUtils.getGmtOffsetString()
        val deviceTimeZoneIANA = TimeZoneUtils.getTimeZoneId()
        // The !! on the GMT offset string means this throws a NullPointerException if
        // TimeZoneUtils returns null for it; the IANA id is passed as returned.
        QuecDeviceService.setDeviceTimeZone(pk, dk, deviceTimezone!!, deviceTimeZoneIANA) { result ->
            handleTimeZoneResult(result)
        }
    }

    private fun handleTimeZoneResult(result: QuecResult<Unit>) {
        Logger2.debug("QuecSmartConfigRepository", "set time zone ret: $result")
    }

    /**
     * Chooses one of four binding requests. A non-empty fid goes through WifiBindApi, and a
     * capabilitiesBitmask above zero picks the bitmask variant. For example, fid "" and bitmask 0
     * ends in IDevService.bindDeviceByWifi without the bitmask. Every route reports through
     * quecCallback.
     */
    fun bindDevice(
        deviceName: String?,
        pk: String?,
        dk: String?,
        authCod: String?,
        capabilitiesBitmask: Int,
        fid: String?,
        quecCallback: QuecCallback<DeviceBindingResult>
    ) {

        // TextUtils.isEmpty treats both null and "" as empty, so a null fid also takes the else
        // branch.
        if (!TextUtils.isEmpty(fid)) {
            // A bitmask of zero or below is treated as absent and the plain BindWifi request is
            // sent instead.
            if (capabilitiesBitmask > 0) {
                val bindWifiBitmask = BindWifiBitmask()
                bindWifiBitmask.authCode = authCod
                bindWifiBitmask.dk = dk
                bindWifiBitmask.pk = pk
                bindWifiBitmask.deviceName = deviceName
                bindWifiBitmask.fid = fid
                bindWifiBitmask.capabilitiesBitmask = capabilitiesBitmask
                bindWifiBitmask(bindWifiBitmask, quecCallback)
            } else {
                val bindWifi = BindWifi()
                bindWifi.authCode = authCod
                bindWifi.dk = dk
                bindWifi.pk = pk
                bindWifi.deviceName = deviceName
                bindWifi.fid = fid
                bindWifi(bindWifi, quecCallback)
            }
        } else {
            // Without a fid, all four strings are forced non-null with !!, so a null deviceName,
            // pk, dk or authCod throws here before any request is made.
            bindDeviceByWifi2(deviceName!!, pk!!, dk!!, authCod!!, capabilitiesBitmask, quecCallback)
        }
    }

    /**
     * Same bitmask split as bindDevice, but sent through the IDevService found by ServiceLocator
     * rather than WifiBindApi; both branches map the response identically.
     */
    private fun bindDeviceByWifi2(
        deviceName: String,
        pk: String,
        dk: String,
        authCod: String,
        capabilitiesBitmask: Int,
        qucCallback: QuecCallback<DeviceBindingResult>
    ) {
        if (capabilitiesBitmask > 0) {
            ServiceLocator.getInstance().getService(IDevService::class.java)
                .bindDeviceByWifi(
                    deviceName,
                    pk,
                    dk,
                    authCod,
                    capabilitiesBitmask,
                    object : ResponseCallback {
                        override fun onSuccess(result: String) {
                            // The raw JSON string is parsed into a QuecResult wrapper whose data,
                            // code and msg are copied below.
                            val deviceBindingResult: QuecResult<DeviceBindingResult> =
                                GsonUtils.resultFromJson(result, DeviceBindingResult::class.java)
                            // isSuccess is set to true whenever a response arrived, even when the
                            // server code reports failure; callers such as pairDevice must check
                            // ret.code against QuecResult.SUCCESS_CODE to tell a bound device from
                            // a rejected one.
                            qucCallback.onResult(
                                QuecResult(
                                    true,
                                    deviceBindingResult.data,
                                    deviceBindingResult.code,
                                    deviceBindingResult.msg
                                )
                            )
                            Logger2.info("bindDeviceByWifi--:$result")
                        }

                        override fun onError(throwable: Throwable) {
                            Logger2.error("QuecSmartConfigRepository", throwable)
                            // Transport errors are reported as isSuccess false, with an empty
                            // DeviceBindingResult, code 0 and msg "", so the throwable's details
                            // only reach the log.
                            qucCallback.onResult(
                                QuecResult<DeviceBindingResult>(
                                    false,
                                    DeviceBindingResult(),
                                    0,
                                    ""
                                )
                            )
                        }
                    })
        } else {
            // The overload without capabilitiesBitmask is used when the bitmask is zero or below.
            ServiceLocator.getInstance().getService(IDevService::class.java)
                .bindDeviceByWifi(deviceName, pk, dk, authCod, object : ResponseCallback {
                    override fun onSuccess(result: String) {
                        val deviceBindingResult: QuecResult<DeviceBindingResult> =
                            GsonUtils.resultFromJson(result, DeviceBindingResult::class.java)
                        qucCallback.onResult(
                            QuecResult(
                                true,
                                deviceBindingResult.data,
                                deviceBindingResult.code,
                                deviceBindingResult.msg
                            )
                        )
                        Logger2.info("bindDeviceByWifi--:$result")
                    }

                    override fun onError(throwable: Throwable) {
                        Logger2.error("QuecSmartConfigRepository", throwable)
                        qucCallback.onResult(
                            QuecResult<DeviceBindingResult>(
                                false,
                                DeviceBindingResult(),
                                0,
                                ""
                            )
                        )
                    }
                })
        }
    }

    /**
     * Sends a BindWifi request (fid set, no bitmask) through WifiBindApi from ServiceRegistry,
     * then applies the same success and error mapping as bindDeviceByWifi2.
     */
    private fun bindWifi(
        bindWifi: BindWifi,
        quecCallback: QuecCallback<DeviceBindingResult>
    ) {
        ServiceRegistry.getInstance().get(WifiBindApi::class.java)
            .bindWifi(bindWifi, object : StringCallback {

                override fun onSuccess(result: String) {
                    val deviceBindingResult: QuecResult<DeviceBindingResult> =
                        GsonUtils.resultFromJson(result, DeviceBindingResult::class.java)
                    quecCallback.onResult(
                        QuecResult(
                            true,
                            deviceBindingResult.data,
                            deviceBindingResult.code,
                            deviceBindingResult.msg
                        )
                    )
                    Logger2.info("bindDeviceByWifi--:$result")
                }

                override fun onError(throwable: Throwable) {
                    Logger2.error("QuecSmartConfigRepository", throwable)
                    quecCallback.onResult(
                        QuecResult<DeviceBindingResult>(
                            false,
                            DeviceBindingResult(),
                            0,
                            ""
                        )
                    )
                }
            })
    }

    /**
     * Bitmask counterpart of bindWifi, called when fid is set and capabilitiesBitmask is above
     * zero; its response mapping is identical.
     */
    private fun bindWifiBitmask(
        bindWifi: BindWifiBitmask,
        quecCallback: QuecCallback<DeviceBindingResult>
    ) {
        ServiceRegistry.getInstance().get(WifiBindApi::class.java)
            .bindWifiBitmask(bindWifi, object : StringCallback {

                override fun onSuccess(result: String) {
                    val deviceBindingResult: QuecResult<DeviceBindingResult> =
                        GsonUtils.resultFromJson(result, DeviceBindingResult::class.java)
                    quecCallback.onResult(
                        QuecResult(
                            true,
                            deviceBindingResult.data,
                            deviceBindingResult.code,
                            deviceBindingResult.msg
                        )
                    )
                    Logger2.info("bindDeviceByWifiWithBitMask--:$result")
                }

                override fun onError(throwable: Throwable) {
                    Logger2.error("QuecSmartConfigRepository", throwable)
                    quecCallback.onResult(
                        QuecResult<DeviceBindingResult>(
                            false,
                            DeviceBindingResult(),
                            0,
                            ""
                        )
                    )
                }
            })
    }

    /**
     * Suspends until bindDeviceNearField answers, passing null in the third argument. It returns
     * the authKey from the response, or "" when data or authKey is null. On failure it throws
     * QuecError carrying the service's code and msg.
     */
    suspend fun bindNearDevice(
        pk: String,
        dk: String,
        deviceName: String,
        capabilitiesBitmask: Int,
        random: String,
        encryptedBindingSecret: String
    ): String {
        return suspendCancellableCoroutine { continuation ->
            QuecDeviceService.bindDeviceNearField(
                pk,
                dk,
                null,
                random,
                deviceName,
                capabilitiesBitmask,
                encryptedBindingSecret,
                object : QuecCallback<QuecDeviceBindNearModel> {
                    override fun onResult(ret: QuecResult<QuecDeviceBindNearModel>) {
                        // After the coroutine is cancelled, a late callback is ignored, which
                        // avoids resuming a continuation that is no longer active.
                        if (continuation.isActive) {
                            if (ret.isSuccess) {
                                val data = ret.data
                                val key = data?.authKey ?: ""
                                continuation.resume(key)
                            } else {
                                // The failure code and message are handed to
                                // RecordManager.setPrefix before the exception is raised.
                                RecordManager.setPrefix("bindNearDevice fail: ${ret.code}, ${ret.msg}")
                                continuation.resumeWithException(
                                    QuecError(
                                        ret.code,
                                        ret.msg
                                    )
                                )
                            }
                        }
                    }
                })
        }
    }

    /**
     * Binds a paired BLE device by running bindDevice, where ConfigSettings.serverUrl fills the
     * fid argument. Both outcomes with a response come back as a PairingError, so callers must
     * check its type rather than test for null. A null result only occurs when the binding
     * callback reports isSuccess false, which is how transport errors arrive.
     */
    suspend fun pairDevice(pairDevice: PairingDevice, authCode: String): PairingError? {
        // suspendCoroutine is not cancellable, so the caller stays suspended until bindDevice's
        // callback fires.
        return suspendCoroutine { continuation ->
            var pairingError: PairingError? = null
            bindDevice(
                pairDevice.deviceName,
                pairDevice.bleDevice.productKey,
                pairDevice.bleDevice.deviceKey,
                authCode,
                pairDevice.bleDevice.capabilitiesBitmask,
                ConfigSettings.serverUrl,
                object : QuecCallback<DeviceBindingResult> {
                    override fun onResult(ret: QuecResult<DeviceBindingResult>) {
                        if (ret.isSuccess) {
                            // Only an exact SUCCESS_CODE counts as bound; any other server code
                            // falls into the BLE_BINDING_FAIL branch below.
                            if (ret.code == QuecResult.SUCCESS_CODE) {
                                // Launched without waiting for it to finish, so the binding result
                                // is returned whether or not the time-zone call succeeds.
                                setDeviceTimeZone(
                                    pairDevice.bleDevice.productKey,
                                    pairDevice.bleDevice.deviceKey
                                )
                                val deviceBindingResult = ret.data
                                // An empty productLogo in the response leaves the device's
                                // existing logo unchanged.
                                if (!TextUtils.isEmpty(deviceBindingResult.productLogo)) {
                                    pairDevice.productLogo = deviceBindingResult.productLogo
                                }

                                // A name the user has already set is kept. Otherwise the name
                                // becomes productName followed by the suffix DeviceUtils derives
                                // from the deviceKey, and only when productName is non-empty.
                                if (!pairDevice.bleDevice.isDeviceNameSet && !TextUtils.isEmpty(
                                        deviceBindingResult.productName
                                    )
                                ) {
                                    pairDevice.deviceName = deviceBindingResult.productName +
                                            DeviceUtils.getDeviceSuffix(pairDevice.bleDevice.deviceKey)
                                }

                                pairDevice.bindingMode = deviceBindingResult.bindingMode

                                // Success is reported through the PairingError type
                                // QUEC_PAIRING_WIFI_BINDING_SUCCESS, not through null.
                                pairingError =
                                    PairingError(PairingError.PairingErrorType.QUEC_PAIRING_WIFI_BINDING_SUCCESS)
                            } else {
                                RecordManager.setPrefix("binDevice fail: ${ret.code} - ${ret.msg}")

                                val errorType = PairingError.PairingErrorType.QUEC_PAIRING_BLE_BINDING_FAIL
                                // Carries the error type's own code together with the server's msg
                                // and code, so both can be shown or logged.
                                pairingError = PairingError(
                                    errorType,
                                    errorType.code,
                                    ret.msg,
                                    ret.code
                                )
                            }
                        }

                        // Resumes exactly once per callback. pairingError is still null here if
                        // ret.isSuccess was false.
                        continuation.resume(pairingError)
                    }
                })
        }
    }

    /**
     * 获取设备绑定信息（QuecDeviceBindingInfoModel：包含 productLogo / productName）
     */
    fun fetchDeviceBindingInfo(
        pk: String,
        dk: String,
        callback: QuecCallback<DeviceInfo>
    ) {
        // Requires ServerUrls.bindingUrl to be set; the path is appended to it as plain text.
        val url = ServerUrls.bindingUrl + "/enduserapi/getDeviceBindingInfo"

        val method = HttpMethod.GET
        val extendHeader = null
        // pk and dk travel as URL query parameters, since a GET request is sent with a null body.
        val options = QuecRequestOption().apply {
            this.urlParams = hashMapOf(
                "pk" to pk,
                "dk" to dk
            )
        }
        // Asynchronous: control returns at once, and callback is invoked later from
        // onBindingInfoResult, after a possible second request.
        QuecHttp.requestAsync(
            url = url,
            method = method,
            responseClass = QuecDeviceBindingInfoModel::class.java,
            body = extendHeader,
            option = options
        ) { infoQuecResult ->
            onBindingInfoResult(
                callback = callback,
                productKey = pk,
                infoRet = infoQuecResult
            )
        }
    }

    /**
     * 绑定信息请求结束
     */
    private fun onBindingInfoResult(
        callback: QuecCallback<DeviceInfo>,
        productKey: String,
        infoRet: QuecResult<QuecDeviceBindingInfoModel>
    ) {
        // On failure, newErrorInstance carries the error over to the DeviceInfo callback type, and
        // the product config request is never sent.
        if (!infoRet.isSuccess) {
            // 绑定信息失败，直接返回错误（不再查询基础信息）
            callback.onResult(infoRet.newErrorInstance())
            return
        }
        // 绑定信息成功，再获取基础信息
        fetchProductBaseConfig(productKey) { productRet ->
            combineDeviceInfo(callback, infoRet, productRet)
        }
    }

    /**
     * infoRet + productRet → 合并为 DeviceInfo
     */
    private fun combineDeviceInfo(
        callback: QuecCallback<DeviceInfo>,
        infoRet: QuecResult<QuecDeviceBindingInfoModel>,
        productRet: QuecResult<ProductBaseConfig>
    ) {
        // If the product config request fails, its error is passed on and the binding info already
        // fetched is discarded.
        if (!productRet.isSuccess) {
            callback.onResult(productRet.newErrorInstance())
            return
        }
        val info = infoRet.data
        val baseInfo = productRet.data

        // Nullable binding-info fields get defaults: activeBluetooth becomes false,
        // activateBindingMode becomes 3, and productLogo and productName become "". bindingInfo
        // and bindingMode are copied as they are.
        val data = DeviceInfo(
            activeBluetooth = info.activeBluetooth ?: false,
            activeBindingMode = info.activateBindingMode ?: 3,
            bindingInfo = info.bindingInfo,
            displayNearBindGuide = baseInfo.displayNearBindGuide,
            productLogo = info.productLogo ?: "",
            productName = info.productName ?: "",
            bindingMode = info.bindingMode,
            itemCode = baseInfo.itemCode
        )
        callback.onResult(QuecResult(true, data))
    }

    /**
     * 获取产品基础配置
     */
    private fun fetchProductBaseConfig(
        productKey: String,
        callback: QuecCallback<ProductBaseConfig>
    ) {
        // Uses the same ServerUrls.bindingUrl base as fetchDeviceBindingInfo, and productKey is
        // the only query parameter.
        val url =
            ServerUrls.bindingUrl + "/enduserapi/productConfig/getProductBaseConfig"

        val method = HttpMethod.GET
        val extendHeader = null
        val options = QuecRequestOption()
        options.urlParams = hashMapOf(
            "productKey" to productKey,
        )
        // QuecHttp parses the response into ProductBaseConfig and passes the QuecResult straight
        // to callback, with no mapping in between.
        QuecHttp.requestAsync(
            url = url,
            method = method,
            responseClass = ProductBaseConfig::class.java,
            body = extendHeader,
            option = options,
            callback = callback
        )
    }


    /**
     * Suspends on QuecHttp.request and returns the response body as a String; random and
     * productKey are also sent as query parameters.
     */
    suspend fun getBleSign(pk: String, random: String): String {
        logDebug("getBleSign", "pk: $pk, random: $random")
        val url =
            ServerUrls.bindingUrl + "/enduserapi/auth/getProductSecretSignature"

        val method = HttpMethod.GET
        val extendHeader = null
        val options = QuecRequestOption()

        // The signature is AutoAction.sign applied to pk, the user session's domain secret and
        // random concatenated in that order, so the server needs the same random and productKey to
        // check it.
        options.urlParams = hashMapOf(
            "random" to random,
            "productKey" to pk,
            "signature" to AutoAction.sign("$pk${UserSession.getInstance().getDomainSecret()}$random")
        )

        return QuecHttp.request(
            url = url,
            method = method,
            responseClass = String::class.java,
            body = extendHeader,
            option = options,
        )
    }

    /**
     * Pure-Bluetooth binding that passes both new and old encrypted binding secrets, with null in
     * the fourth argument. It returns normally on success and throws QuecError with the service's
     * code and msg otherwise.
     */
    suspend fun bindDeviceWithSecrets(
        pk: String,
        dk: String,
        deviceName: String,
        capabilitiesBitmask: Int,
        encryptedBindingCode: String,
        random: String,
        encryptedNewBindingSecret: String,
        encryptedOldBindingSecret: String
    ) {
        return suspendCancellableCoroutine { continuation ->
            QuecDeviceService.bindDeviceByPureBt(
                encryptedBindingCode,
                pk,
                dk,
                null,
                random,
                deviceName,
                capabilitiesBitmask,
                encryptedNewBindingSecret,
                encryptedOldBindingSecret,
                object : QuecCallback<Unit> {
                    override fun onResult(ret: QuecResult<Unit>) {
                        // Same guard as bindNearDevice: a callback that arrives after cancellation
                        // is dropped.
                        if (continuation.isActive) {
                            if (ret.isSuccess) {
                                continuation.resume(Unit)
                            } else {
                                // Like bindNearDevice, the failure is recorded through
                                // RecordManager.setPrefix before the exception is raised.
                                RecordManager.setPrefix("bindDeviceByPureBt fail: ${ret.code}, ${ret.msg}")
                                continuation.resumeWithException(
                                    QuecError(
                                        ret.code,
                                        ret.msg
                                    )
                                )
                            }
                        }
                    }
                })
        }
    }

    /**
     * 纯蓝牙设备解绑
     */
    suspend fun resetPureBtDevices(pairDeviceList: List<ResetBleDeviceBean>): QuecPureBtResetModel {
        // Each entry is reduced to its BLE productKey and deviceKey, and the list order is kept,
        // so all devices share one batch request.
        val devices = mutableListOf<QuecPureBtResetEnterModel>()
        for (dev in pairDeviceList) {
            devices.add(QuecPureBtResetEnterModel(dev.bleDevice.productKey, dev.bleDevice.deviceKey))
        }
        // Returns the batch response data on success and throws QuecError otherwise; unlike the
        // binding calls, a failure here is not recorded through RecordManager.
        return suspendCancellableCoroutine { continuation ->
            QuecDeviceService.batchGetPureBtResetCredentials(devices,
                object : QuecCallback<QuecPureBtResetModel> {
                    override fun onResult(ret: QuecResult<QuecPureBtResetModel>) {
                        if (continuation.isActive) {
                            if (ret.isSuccess) {
                                continuation.resume(ret.data)
                            } else {
                                continuation.resumeWithException(
                                    QuecError(
                                        ret.code,
                                        ret.msg
                                    )
                                )
                            }
                        }
                    }
                })
        }
    }

    /**
     * Every message logged this way carries the tag QuecSmartConfigRepository and the format
     * funName::msg.
     */
    private fun logDebug(funName: String, msg: String) {
        Logger2.debug("QuecSmartConfigRepository", "$funName::$msg")
    }

    fun clearCache() {
        productConfigCache.clear()
    }
}
