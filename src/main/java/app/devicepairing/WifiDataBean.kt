/*
 * Pairs a WifiInfo2 entry with whether the phone is on that network and the last entered password.
 */
package app.devicepairing

import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2

data class WifiDataBean(
    /**
     * wifi信息类，具体看参数说明
     */
    var wifiInfo: WifiInfo2,

    /**
     * 如果是wifi名字与当前手机wifi一样，设为true
     */
    var isPhoneUse: Boolean = false,

    /**
     * 记录用户上一次输入的密码
     */
    var savePwd: String = ""
)
