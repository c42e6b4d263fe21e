/*
 * Turns a PairingError into a copy that carries a user-readable message from string resources. The
 * message is picked in three passes. The first pass overrides two BLE failure types in the
 * pure-BLE scene. The second pass maps every other case by error type, with a default text as the
 * fallback. The third pass lets two sub-codes override whatever text was chosen. Type, subCode and
 * cause are copied over, and the message is the only new value.
 */
package com.galrenex.business.smart.config.utils

import android.content.Context
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.device.fail.DeviceFailGuide
import com.galrenex.business.smart.config.device.model.StatusCodes
import device.pairing.PairingError
import device.pairing.PairingError.PairingErrorType

object PairingErrorMapper {
    /**
     * 将配网过程中的错误码转换为用户可读的错误消息
     *
     * @param context android上下文
     * @param errorCode 配网错误
     */
    @JvmStatic
    fun mapErrorMessage(
        context: Context,
        errorCode: PairingError,
        configScene: DeviceFailGuide.FailScene
    ): PairingError {
        // Null means no text has been chosen yet, so the general mapping below runs only when the
        // pure-BLE pass found no match.
        var message: String? = null
        // For example, BLE_CONNECTED_FAIL in the PURE_BLE scene gets the ..._ble_connect_pure
        // text, while in any other scene it falls through to the ..._ble_connect text below.
        if (configScene == DeviceFailGuide.FailScene.PURE_BLE) {
            when (errorCode.type) {
                PairingErrorType.QUEC_PAIRING_BLE_CONNECTED_FAIL -> message =
                    context.getString(R.string.quec_smart_config_fail_tip_ble_connect_pure)

                PairingErrorType.QUEC_PAIRING_BLE_CODE_AUTH_FAIL -> message =
                    context.getString(R.string.quec_smart_config_fail_tip_ble_auth_pure)

                else -> {}
            }
        }
        // Every branch of this when assigns a string, including the else branch, so message is
        // non-null once this block ends.
        if (message == null) {
            when (errorCode.type) {
                PairingErrorType.QUEC_PAIRING_BLE_CONNECTED_FAIL -> message =
                    context.getString(R.string.quec_smart_config_fail_tip_ble_connect)


                // Outside the pure-BLE scene, a BLE auth failure has no specific text and shows
                // the generic default.
                PairingErrorType.QUEC_PAIRING_BLE_CODE_AUTH_FAIL -> message =
                    context.getString(R.string.quec_smart_config_fail_tip_default)
                // 设备绑定相关错误
                PairingErrorType.QUEC_PAIRING_WIFI_BINDING_SUCCESS -> message =
                    context.getString(R.string.quec_device_bind_success)

                // These binding and cloud failures share the generic default text.
                PairingErrorType.QUEC_PAIRING_WIFI_GET_BINDING_CODE_FAIL, PairingErrorType.QUEC_PAIRING_WIFI_BINDING_FAIL, PairingErrorType.QUEC_PAIRING_CLOUD_CONNECT_FAIL, PairingErrorType.QUEC_PAIRING_DEVICE_BIND_FAIL -> message =
                    context.getString(R.string.quec_smart_config_fail_tip_default)

                PairingErrorType.QUEC_PAIRING_ALREADY_BOUND ->                             // 设备已被绑定
                            message =
                    context.getString(R.string.quec_smart_config_fail_tip_device_bound)


                // WiFi相关错误
                PairingErrorType.QUEC_PAIRING_ROUTER_NOT_FOUND, PairingErrorType.QUEC_PAIRING_WI_FI_AP_NOT_FOUND -> {
                    message =
                        context.getString(R.string.quec_smart_config_fail_tip_wifi_not_found)
                }

                PairingErrorType.QUEC_PAIRING_WI_FI_CONNECT_FAIL ->                             // WiFi连接失败，通用错误
                    message =
                    context.getString(R.string.quec_smart_config_fail_tip_default)

                PairingErrorType.QUEC_PAIRING_WI_FI_BEACON_LOST ->                             // WiFi信标丢失
                    message =
                    context.getString(R.string.quec_smart_config_fail_tip_wifi_beacon_lost)

                PairingErrorType.QUEC_PAIRING_WI_FI_PASSWORD_ERROR ->                             // WiFi密码错误
                    message =
                    context.getString(R.string.quec_smart_config_fail_tip_wifi_pwd_error)

                PairingErrorType.QUEC_PAIRING_WI_FI_AUTH_FAIL ->                             // WiFi认证失败
                    message =
                    context.getString(R.string.quec_smart_config_fail_tip_wifi_auth_fail)

                PairingErrorType.QUEC_PAIRING_WI_FI_DHCP_FAIL ->                             // WiFi DHCP获取失败
                    message =
                    context.getString(R.string.quec_smart_config_fail_tip_wifi_dhcp_fail)


                PairingErrorType.QUEC_PAIRING_WI_WFI_AP_IS_FULL ->                             // 设备连接的WiFi已满
                    message =
                    context.getString(R.string.quec_smart_config_fail_tip_ap_full)

                PairingErrorType.QUEC_PAIRING_WI_WFI_BLACK_LISTED ->                             // SSID在黑名单中
                    message =
                    context.getString(R.string.quec_smart_config_fail_tip_ap_blacklist)

                PairingErrorType.QUEC_PAIRING_WI_WFI_NO_INTERNET ->                             // 路由器无法连接互联网
                    message =
                    context.getString(R.string.quec_smart_config_fail_tip_router_no_internet)

                // This string comes from the com.galrenex.ui.config module's resources, not this
                // module's R.
                PairingErrorType.QUEC_PAIRING_NO_SSID ->                             // WiFi名称不能为空
                    message =
                    context.getString(com.galrenex.ui.config.R.string.quec_please_input_wifi_info)

                // Any type not listed below, including ones added later to PairingErrorType, gets
                // the default text.
                PairingErrorType.QUEC_PAIRING_NET_CONFIG_REFUSED ->                             // 设备拒绝配网
                    message =
                    context.getString(R.string.quec_smart_config_fail_tip_device_refuse)

                else -> message =
                    context.getString(R.string.quec_smart_config_fail_tip_default)
            }
        }

        // A subCode of -1 skips the override. Otherwise a matching subCode replaces the text
        // chosen by type. For example, WI_FI_PASSWORD_ERROR with subCode code5299 ends up with the
        // no-permission text, not the password text.
        if (errorCode.subCode != -1) {
            when (errorCode.subCode) {
                StatusCodes.code5299 -> message =
                    context.getString(R.string.quec_no_this_device_permission)

                // A subCode that matches neither constant leaves the type-based text in place.
                StatusCodes.code5618 -> message = context.getString(R.string.quec_binging_add_fail)
                else -> {}
            }
        }

        // The code argument comes from errorCode.type.code, so the returned error's code always
        // matches its type.
        return PairingError(
            errorCode.type,
            errorCode.type.code,
            message,
            errorCode.subCode,
            errorCode.cause
        )
    }
}
