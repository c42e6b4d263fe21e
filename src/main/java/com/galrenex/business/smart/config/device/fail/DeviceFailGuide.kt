/*
 * Maps a pairing failure code and the pairing scene to a localized tip and an ordered list of
 * guide strings for the user. buildFailInfo reads strings through the application context. It
 * first checks three scene-specific cases, then falls through to a per-code when table, and ends
 * at the default tip with no guidance. Each call builds a fresh DeviceFailInfo and keeps no state
 * between calls.
 */
package com.galrenex.business.smart.config.device.fail

import android.content.Context
import com.galrenex.business.smart.config.R

object DeviceFailGuide {

    /**
     * Holds fourteen codes and is exposed to Java as a static field; buildFailInfo never reads it,
     * so a code's tip comes from the when table whether or not it is listed here (316 is absent
     * yet mapped, 303 is present yet scene-dependent).
     */
    @JvmField
    val knownFailCodes: Set<Int> = setOf(
        304, 306, 314, 313, 317, 326,
        303, 328, 307, 310, 311, 320, 321, 325
    )

    /**
     * Carries the input code unchanged, the headline tip and the guide strings in display order;
     * guideStrategies is empty only when the when table has no branch for the code.
     */
    data class DeviceFailInfo(
        val code: Int,
        val appFailTip: String,
        val guideStrategies: List<String>
    )

    /**
     * Only PURE_BLE and MANUAL change the outcome, and only for codes -1, 303, 307 and 328; every
     * other code under any scene goes straight to the when table.
     */
    enum class FailScene {
        DEFAULT,
        PURE_BLE,
        MANUAL
    }

    /**
     * Callable from Java as a static method; the scene checks must run before the when table
     * because that table also has branches for 303, 307 and 328, which would otherwise hide the
     * BLE-specific tips.
     */
    @JvmStatic
    fun buildFailInfo(context: Context, code: Int, scene: FailScene): DeviceFailInfo {
        // Falls back to the passed context when applicationContext returns null, so string lookups
        // still work.
        val ctx = context.applicationContext ?: context
        // Read eagerly because the 304 group and the unmatched-code fallback both use it, even
        // when an earlier branch returns first.
        val defaultTip = ctx.getString(R.string.quec_smart_config_fail_tip_default)
        // Code -1 gets the device-not-found tip only under MANUAL; under DEFAULT or PURE_BLE, -1
        // reaches the fallback: default tip, empty list.
        if (scene == FailScene.MANUAL && code == -1) {
            return DeviceFailInfo(
                code,
                ctx.getString(R.string.quec_smart_config_fail_tip_device_not_found),
                listOf(
                    ctx.getString(R.string.quec_smart_config_fail_guide_ble_enable),
                    ctx.getString(R.string.quec_smart_config_fail_guide_device_power_on),
                    ctx.getString(R.string.quec_smart_config_fail_guide_close_to_device),
                    ctx.getString(R.string.quec_smart_config_fail_guide_manual_reset_back)
                )
            )
        }
        // Under PURE_BLE, 307 becomes a BLE authentication tip with BLE guidance; in any other
        // scene it lands in the 304 group with Wi-Fi guidance.
        if (scene == FailScene.PURE_BLE && code == 307) {
            return DeviceFailInfo(
                code,
                ctx.getString(R.string.quec_smart_config_fail_tip_ble_auth_pure),
                listOf(
                    ctx.getString(R.string.quec_smart_config_fail_guide_ble_enable),
                    ctx.getString(R.string.quec_smart_config_fail_guide_phone_close),
                    ctx.getString(R.string.quec_smart_config_fail_guide_ble_disconnect_other),
                    ctx.getString(R.string.quec_smart_config_fail_guide_device_pairing_state)
                )
            )
        }
        // Shares the exact guide list of the 303/328 branch below; only the tip string differs
        // between the pure BLE and the other scenes.
        if (scene == FailScene.PURE_BLE &&
            (code == 303 ||
                code == 328)
        ) {
            return DeviceFailInfo(
                code,
                ctx.getString(R.string.quec_smart_config_fail_tip_ble_connect_pure),
                listOf(
                    ctx.getString(R.string.quec_smart_config_fail_guide_ble_enable),
                    ctx.getString(R.string.quec_smart_config_fail_guide_phone_close),
                    ctx.getString(R.string.quec_smart_config_fail_guide_ble_disconnect_other),
                    ctx.getString(R.string.quec_smart_config_fail_guide_device_pairing_state)
                )
            )
        }
        // Example: code 316 with DEFAULT skips all three checks and yields the Wi-Fi password tip
        // with one guide; an unlisted code such as 999 yields the default tip and an empty guide
        // list.
        return when (code) {
            303,
            328 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_ble_connect),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_ble_enable),
                        ctx.getString(R.string.quec_smart_config_fail_guide_phone_close),
                        ctx.getString(R.string.quec_smart_config_fail_guide_ble_disconnect_other),
                        ctx.getString(R.string.quec_smart_config_fail_guide_device_pairing_state)
                    )
                )
            312 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_device_bound),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_unbind_first)
                    )
                )
            // These nine codes get the generic default tip with four Wi-Fi and router checks; 307
            // reaches here only outside PURE_BLE.
            304,
            306,
            307,
            310,
            311,
            314,
            320,
            321,
            325 ->
                DeviceFailInfo(
                    code,
                    defaultTip,
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_wifi_correct),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_close),
                        ctx.getString(R.string.quec_smart_config_fail_guide_wifi_2_4g),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_encrypt_check)
                    )
                )
            // Same four Wi-Fi checks as the 304 group, but with the Wi-Fi-not-found tip instead of
            // the default one.
            313,
            317 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_wifi_not_found),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_wifi_correct),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_close),
                        ctx.getString(R.string.quec_smart_config_fail_guide_wifi_2_4g),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_encrypt_check)
                    )
                )
            // Lost-beacon guidance points at the router rather than the Wi-Fi credentials, so the
            // credential check is not in this list.
            315 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_wifi_beacon_lost),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_close),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_mac_filter),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_restart_later)
                    )
                )
            316 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_wifi_pwd_error),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_wifi_correct)
                    )
                )
            318 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_wifi_auth_fail),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_wifi_correct),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_mac_filter),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_encrypt),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_restart_2_3)
                    )
                )
            319 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_wifi_dhcp_fail),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_dhcp),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_restart_2_3_wave),
                        ctx.getString(R.string.quec_smart_config_fail_guide_close_other_wifi)
                    )
                )
            322 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_ap_full),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_kick_devices),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_restart)
                    )
                )
            323 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_ap_blacklist),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_blocklist),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_whitelist)
                    )
                )
            324 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_router_no_internet),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_check_broadband),
                        ctx.getString(R.string.quec_smart_config_fail_guide_test_same_wifi),
                        ctx.getString(R.string.quec_smart_config_fail_guide_router_restart_2_3_wave)
                    )
                )
            326 ->
                DeviceFailInfo(
                    code,
                    ctx.getString(R.string.quec_smart_config_fail_tip_device_refuse),
                    listOf(
                        ctx.getString(R.string.quec_smart_config_fail_guide_device_pairing_state)
                    )
                )
            else ->
                DeviceFailInfo(code, defaultTip, emptyList())
        }
    }
}
