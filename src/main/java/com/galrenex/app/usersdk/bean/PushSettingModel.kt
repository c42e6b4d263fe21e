/*
 * Describes push preferences as three category switches, all off by default, plus per-category
 * channel choices where only the app channel starts on.
 */
package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

import java.io.Serializable

data class PushSettingModel(
    var deviceNotify: Boolean = false, // 是否接收设备推送开关
    var smartNotify: Boolean = false, // 是否接收智能推送开关
    var systemNotify: Boolean = false, // 是否接收系统推送开关
    var device: PushSettingItemModel = PushSettingItemModel(),
    var smart: PushSettingItemModel = PushSettingItemModel(),
    var system: PushSettingItemModel = PushSettingItemModel()
) : QuecBaseModel {

    /**
     * Device, smart and system each get their own default instance, so changing one leaves the
     * others unchanged.
     */
    data class PushSettingItemModel(
        var app: Boolean = true, // App
        var sms: Boolean = false, // 短信
        var voice: Boolean = false // 电话
    ) : QuecBaseModel, Serializable
}
