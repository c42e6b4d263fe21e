/*
 * Holds push settings as an on/off switch per category (device, smart, system), each paired with
 * its own per-channel delivery item.
 */
package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

data class QuecPushSettingModel(

    var deviceNotify: Boolean = false,
    var smartNotify: Boolean = false,
    var systemNotify: Boolean = false,
    var device: PushSettingItemModel = PushSettingItemModel(),
    var smart: PushSettingItemModel = PushSettingItemModel(),
    var system: PushSettingItemModel = PushSettingItemModel()) :
    QuecBaseModel {
    /**
     * Each channel item defaults to app on and SMS and voice off, while the category switches
     * above default to false.
     */
    data class PushSettingItemModel(
        var app: Boolean = true,
        var sms: Boolean = false,
        var voice: Boolean = false
    ) : QuecBaseModel, Serializable
}
