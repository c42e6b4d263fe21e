package com.galrenex.oem.config.utils

import android.content.Context
import android.text.TextUtils

/**
 * 用户中心配置工具
 */
object QuecUserCenterConfigUtil {

    /**
     * 用户中心 Header
     */
    const val CONFIG_ID_MAIN_HEADER = "user_center_header"

    /**
     * 用户中心 -> 功能（固定 功能）
     */
    const val CONFIG_ID_MAIN_FUNCTION = "user_center_function"

    /**
     * 用户中心 -> 功能（自定义 编辑）
     */
    const val CONFIG_ID_MAIN_SERVICE = "user_center_service"

    /**
     * 用户中心 -> 第三方语音（固定 功能）
     */
    const val CONFIG_ID_MAIN_THIRD_VOICE = "user_center_thirdVoice_service"


    /**
     * 用户中心 -> 电子围栏
     */
    const val CONFIG_ID_ELECTRONIC_FENCE = "user_center_electronic_fence"


    /**
     * 用户中心 -> 其他（固定 功能）
     */
    const val CONFIG_ID_MAIN_OTHER = "user_center_other"


    /**
     * 用户中心 -> 设置 -> 定制化功能（自定义 编辑）
     */
    const val CONFIG_ID_SETTING_SERVICE = "user_center_setting_service"
    /**
     * 用户中心 -> 第三方语音 -> Alexa
     */
    const val CONFIG_ID_SUB_ALEXA = "quec_alexa_assistant"
    /**
     * 用户中心 -> 第三方语音 -> Google
     */
    const val CONFIG_ID_SUB_GOOGLE_ASSISTANT = "quec_google_assistant"

    /**
     * 用户中心 -> 设备
     */
    const val CONFIG_ID_SUB_DEVICE = "user_center_device"

    /**
     * 用户中心 -> 消息中心
     */
    const val CONFIG_ID_SUB_MESSAGE = "user_center_message"

    /**
     * 用户中心 -> 门店查询
     */
    const val CONFIG_ID_SUB_STORE_QUERY = "user_center_store_query"

    /**
     * 用户中心 -> 短信息
     */
    const val CONFIG_ID_SUB_SMS = "user_center_sms"

    /**
     * 用户中心 -> 通话记录
     */
    const val CONFIG_ID_SUB_CALL = "user_center_call"

    /**
     * 用户中心 -> 关于我们
     */
    const val CONFIG_ID_SUB_ABOUT_ME = "user_center_about"

    /**
     * 用户中心 -> 意见反馈
     */
    const val CONFIG_ID_SUB_FEEDBACK = "user_center_feedback"

    /**
     * 用户中心 -> 设置
     */
    const val CONFIG_ID_SUB_SETTING = "user_center_setting"

    /**
     * 用户中心 -> 使用帮助
     */
    const val CONFIG_ID_SUB_HELP = "user_center_help"


    /**
     * 去掉首尾的引号
     */
    fun formatJson(json: String): String {
        // Removes quotes only when the string both starts and ends with one. A lone leading quote
        // stays, and inner escapes are left untouched.
        return json.removeSurrounding("\"")
    }


    /**
     * Falls back to the raw key when the context is null, the key is empty, or the app package has
     * no string resource with that name.
     */
    fun getServiceTitle(context: Context?, titleKey: String): String {
        if (context == null || TextUtils.isEmpty(titleKey)) {
            return titleKey
        }

        // A return of 0 means no string resource with that name exists in this package.
        val id = context.resources.getIdentifier(titleKey, "string", context.packageName)
        if (id == 0) {
            return titleKey
        }

        return context.getString(id)
    }
}
