/*
 * Decides whether a device may be upgraded over the air, whether its JSON description calls for an
 * upgrade, and whether the current user may add it. canUpgrade unpacks an OTA info object into
 * canUpgradeDevice, and canAddDevice reads the stored family ID and role.
 */
package prileRel

import android.text.TextUtils
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import com.galrenex.sdk.ota.upgrade.v2.OtaManager
import logger.Logger2
import org.json.JSONException
import org.json.JSONObject
import KeyValueStore.PreferenceHelper

object OtaUpgradeUtils {

    private val TAG: String? = "QuecOtaUtils"

    /**
     * canUpgradeDevice with this info's product key, device key and both status fields.
     */
    fun canUpgrade(info: QuecOtaInfo): Boolean {
        return canUpgradeDevice(info.productKey, info.deviceKey , info.deviceStatus , info.userConfirmStatus)
    }

    /**
     * 是否允许添加设备
     */
    fun canAddDevice(deviceModel:String):Boolean{
        if (TextUtils.isEmpty(deviceModel)) {
            return true
        }
        val familyId: String = PreferenceHelper.getInstance().getString("familyId", "")!!
        if (!familyId.isBlank()) {
            val role = PreferenceHelper.getInstance().getInt("familyRole", -1)
            // Adding is restricted only when a non-blank family ID is stored, the role is 3 and
            // the device JSON has bindMode 2. Malformed JSON leaves bindMode at -1, so the add is
            // allowed.
            if (role==3) {
                var bindMode = -1
                try {
                    bindMode = JSONObject(deviceModel).optInt("bindMode", -1)
                } catch (e: JSONException) {
                    Logger2.e(TAG,e.message)
                }
                // banned
                if (bindMode == 2) {
                    return false
                }
            }
        }
        return true
    }

    /**
     *pk、dk是否在升级
     */
    fun canUpgradeDevice(pk: String, dk: String, deviceStatus: Int?, userConfirmStatus: Int?): Boolean {
        // Device models are looked up by product key and device key joined with an underscore; for
        // example, P1 and D9 give P1_D9.
        val deviceKey = kotlin.text.StringBuilder().append(pk).append("_").append(dk).toString()
        val model: QuecDeviceModel? = QuecIotChannelManager.getInstance().getDeviceModel(deviceKey)
        Logger2.d(TAG,"[$deviceKey] check isCloudUpdating, device capabilitiesBitmask: ${model?.capabilitiesBitmask}")
        // A bitmask equal to 4 blocks upgrading before the status fields are looked at. It is
        // tested by equality, not as a bit.
        if (null != model && model.capabilitiesBitmask == 4){
            return false
        }

        // deviceStatus 1 allows upgrading whatever the confirm status is. Otherwise,
        // userConfirmStatus 1 with deviceStatus 0 allows it only when there is no cloud-updating
        // tip. Null statuses fail every check.
        return if (deviceStatus != null && deviceStatus == 1) {
            true
        } else if (null != userConfirmStatus && userConfirmStatus == 1) {
            if (deviceStatus != null && deviceStatus == 0) {
                val isUpdating = !OtaManager.getCloudUpdatingTip(pk, dk).isNullOrEmpty()
                if (!isUpdating) {
                   return true
                }
            }
            return false
        } else {
            false
        }
    }

    /**
     * 判断该设备是否需要升级
     */
    fun isUpgradeNeeded(deviceModel: String?): Boolean {
        if (TextUtils.isEmpty(deviceModel)) {
            return false
        }
        var isNeedUpgrade = false
        try {
            val jsonObject = JSONObject(deviceModel)
            val upgradeStatus = jsonObject.optInt("upgradeStatus", -1)
            val userConfirmStatus = jsonObject.optInt("userConfirmStatus", -1)
            val onlineStatus = jsonObject.optInt("onlineStatus", -1)
            // Missing fields read as -1, so a device without onlineStatus counts as online. In
            // that case upgradeStatus 1 returns true.
            if (onlineStatus != 0 && (upgradeStatus == 1 || (userConfirmStatus == 1 && upgradeStatus == 0))) {
                isNeedUpgrade = true
            }
        } catch (e: JSONException) {
            Logger2.e(TAG,e.message)
        }
        return isNeedUpgrade
    }

}
