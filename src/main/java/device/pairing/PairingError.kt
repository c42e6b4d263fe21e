/*
 * Carries a pairing status or failure as a QuecError. Its code defaults to the code of its
 * PairingErrorType, so PairingError(QUEC_PAIRING_NO_SSID) has code 327 unless another code is
 * passed. subCode defaults to -1, and message and cause default to null. The nested enum gives
 * each pairing state, success states included, a fixed number from 301 to 328.
 */
package device.pairing

import com.galrenex.basic.common.entity.QuecError

data class PairingError(
    val type: PairingErrorType,
    override val code: Int = type.code,
    override val message: String? = null,
    override val subCode: Int = -1,
    override val cause: Throwable? = null,
) : QuecError(code, message, subCode, cause) {

    override fun toString(): String =
        "QuecPairErrorCode(type=$type, code=$code, message=$message, subCode=$subCode, cause=$cause)"

    /**
     * Declaration order does not follow code order, because 311 is declared before 310. Ordinal
     * and code therefore differ, so compare entries by code.
     */
    enum class PairingErrorType(val code: Int) {
        QUEC_PAIRING_WAITING(301),
        QUEC_PAIRING_BLE_CONNECTING(302),
        QUEC_PAIRING_BLE_CONNECTED_FAIL(303),
        QUEC_PAIRING_WIFI_GET_BINDING_CODE_FAIL(304),
        QUEC_PAIRING_WIFI_BINDING_SUCCESS(305),
        QUEC_PAIRING_WIFI_BINDING_FAIL(306),
        QUEC_PAIRING_BLE_CODE_AUTH_FAIL(307),
        QUEC_PAIRING_BLE_CODE_AUTH_SUCCESS(308),
        QUEC_PAIRING_BLE_BINDING_SUCCESS(309),
        QUEC_PAIRING_FAIL(311),
        QUEC_PAIRING_BLE_BINDING_FAIL(310),
        QUEC_PAIRING_ALREADY_BOUND(312),
        QUEC_PAIRING_ROUTER_NOT_FOUND(313),
        QUEC_PAIRING_WI_FI_CONNECT_FAIL(314),
        QUEC_PAIRING_WI_FI_BEACON_LOST(315),
        QUEC_PAIRING_WI_FI_PASSWORD_ERROR(316),
        QUEC_PAIRING_WI_FI_AP_NOT_FOUND(317),
        QUEC_PAIRING_WI_FI_AUTH_FAIL(318),
        QUEC_PAIRING_WI_FI_DHCP_FAIL(319),
        QUEC_PAIRING_CLOUD_CONNECT_FAIL(320),
        QUEC_PAIRING_DEVICE_BIND_FAIL(321),
        QUEC_PAIRING_WI_WFI_AP_IS_FULL(322),
        QUEC_PAIRING_WI_WFI_BLACK_LISTED(323),
        QUEC_PAIRING_WI_WFI_NO_INTERNET(324),
        QUEC_PAIRING_CONNECT_TIMEOUT(325),
        QUEC_PAIRING_NET_CONFIG_REFUSED(326),
        QUEC_PAIRING_NO_SSID(327),
        QUEC_PAIRING_BLE_CLOSE(328),
        ;
    }
}
