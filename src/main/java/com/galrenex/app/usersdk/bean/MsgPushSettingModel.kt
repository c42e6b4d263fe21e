/*
 * Carries a user's push-setting record whose preferences are stored as a JSON string and decoded
 * into a PushSettingModel when asked.
 */
package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.utils.GsonUtils

data class MsgPushSettingModel(
    val msgUserTypeDataId: String,
    val uid: String, // 账号ID
    val recvMsgPushType: String,
    var msgPushSetting: String? // json 序列化的推送设置
) : QuecBaseModel {

    fun getPushSettingModel(): PushSettingModel? {
        // A null or empty string returns null without parsing.
        return if (msgPushSetting?.isNotEmpty() == true) {
            GsonUtils.fromJson2(msgPushSetting, PushSettingModel::class.java)
        } else {
            null
        }
    }

}
