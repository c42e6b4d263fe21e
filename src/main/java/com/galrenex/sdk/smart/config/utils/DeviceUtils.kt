/*
 * Reads stored login and server settings from a key-value preference store, builds identifiers
 * from device keys, and waits for one specific BLE device from a scan. findBleDevice suspends
 * until the scan callback reports a device whose product key and device key both match. It then
 * stops the scan and resumes with that device, and cancelling the caller also stops the scan. The
 * other methods are independent, stateless lookups.
 */
package com.galrenex.sdk.smart.config.utils

import android.text.TextUtils
import app.ble.info.QuecBleDevice
import logger.Logger2
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.app.usersdk.bean.DeviceBindAddrBean
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 设备配置工具类
 *
 */
object DeviceUtils {

    /**
     * 获取登录国家码
     */
    fun getLoginCountryMcc(): String {
        // Falls back to "460" when no value has been stored.
        return KeyValueStore.PreferenceHelper.getPreferences().getString("QUEC_LOGIN_COUNTRY_MCC", "460")
    }

    /**
     * 获取设备唯一ID
     */
    fun getDeviceUniqueId(bleDevice: QuecBleDevice): String {
        // For example, productKey "p1" and deviceKey "abc" give "p1_abc".
        return bleDevice.productKey + "_" + bleDevice.deviceKey
    }


    /**
     * 获取服务地址
     * 0、1:TCP
     * 2:PSK
     * 3:TLS
     * 4:CER
     */
    fun getServerAddress(type: Int): String? {
        val mqResStr = KeyValueStore.PreferenceHelper.getPreferences().getString(
            "QUEC_MQ_RE_STR",
            "{}"
        )
        // The stored JSON defaults to "{}", and every case below reads data with safe calls, so a
        // null result or an unset field yields a null address.
        val data = GsonUtils.fromJson2(mqResStr, DeviceBindAddrBean.DataDto::class.java)
        when (type) {
            0, 1 -> {
                return data?.tcpAddr
            }
            3 -> {
                return data?.tlsAddr
            }
            4 -> {
                return data?.cerAddr
            }
            2 -> {
                return data?.pskAddr
            }
            else -> {
                return null
            }
        }
    }



    /**
     * 获取设备dk后缀
     */
    fun getDeviceSuffix(dk: String?): String {
        if (dk.isNullOrEmpty()) return ""
        // Keeps the last four characters in upper case, so "ab12cd" gives "_12CD"; a non-empty key
        // shorter than four characters makes substring throw StringIndexOutOfBoundsException.
        return "_" + dk.substring(dk.length - 4).uppercase(Locale.getDefault())
    }




    /**
     * 查找设备信息
     */
    suspend fun findBleDevice(productKey: String, deviceKey: String) : QuecBleDevice = suspendCancellableCoroutine { continuation ->
        BleScanManager.scanDevice(
            callback = { device ->
                if(device.deviceKey == deviceKey && device.productKey == productKey && continuation.isActive){
                    // The scan stops before resuming so no further callbacks arrive, and the
                    // isActive check above keeps a second match from resuming the continuation
                    // twice, which would throw.
                    BleScanManager.stopScan()
                    continuation.resume(device)
                }
            },
        )
        // The scan is stopped on a match, or when the caller is cancelled, for example through a
        // timeout.
        continuation.invokeOnCancellation {
            BleScanManager.stopScan()
            Logger2.info("QuecPairDeviceUtils","停止蓝牙扫描")
        }
    }

}
