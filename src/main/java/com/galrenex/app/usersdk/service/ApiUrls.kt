/*
 * Builds each endpoint address as a string on demand from two private helpers. enduser() appends
 * "/enduserapi/" and the operation to ServerUrls.getEndUserUrl(). service() appends "/v2/", a
 * service name, "/enduserapi/" and the operation to ServerUrls.getBaseUrl().
 */
package com.galrenex.app.usersdk.service

import session.ServerUrls

/**
 * The user SDK's cloud addresses, `{base}/v2/{service}/enduserapi/{op}`, built on each call from the current base URL.
 */
object ApiUrls {
    private fun enduser(op: String) = ServerUrls.getEndUserUrl() + "/enduserapi/" + op
    /**
     * Example: service("msg", "v2/readMessage") gives getBaseUrl() +
     * "/v2/msg/enduserapi/v2/readMessage"; the operation's own v2/ prefix is kept, so that path
     * carries v2 twice.
     */
    private fun service(name: String, op: String) = ServerUrls.getBaseUrl() + "/v2/" + name + "/enduserapi/" + op

    /**
     * The two SMS routes go through service() under sms, so they follow getBaseUrl(), while the
     * e-mail code routes below use enduser() and follow getEndUserUrl().
     */
    fun getV2SendPhoneSmsCode() = service("sms", "v2/sendPhoneSmsCode")
    fun getValidateSmsCode() = service("sms", "validateSmsCode")
    fun getV2UserSendEmail() = enduser("v2/sendEmail")
    fun getValidateEmailCode() = enduser("validateEmailCode")
    fun getPhoneIsRegister() = enduser("phoneIsRegister")
    fun getCheckEmailRegister() = enduser("emailIsRegister")
    fun getPhonePwdRegister2() = enduser("v2/phonePwdRegister")
    fun getEmailPwdRegister2() = enduser("v2/emailPwdRegister")
    fun getPhonePwdLogin() = enduser("phonePwdLogin")
    fun getEmailPwdLogin() = enduser("emailPwdLogin")
    fun getPhoneSmsCodeLogin() = enduser("phoneSmsCodeLogin")
    fun getPhoneOneKeyLogin() = enduser("phoneOneKeyLogin")
    fun getUserPwdReset() = enduser("userPwdReset")
    fun getQueryUserInfo() = enduser("userInfo")
    fun getUpdateUserInfor() = enduser("userInfoUpdate")
    fun getUserLogout() = enduser("userLogout")
    fun getUserDelete() = enduser("userDelete")
    fun relationPhone() = enduser("relationPhone")
    fun relationEmail() = enduser("relationEmail")
    fun deletePhoneRelation() = enduser("deletePhoneRelation")
    fun deleteEmailRelation() = enduser("deleteEmailRelation")
    fun deleteRelationGoogleAuthLogin() = enduser("deleteRelationGoogleAuthLogin")
    fun deleteRelationFacebookAuthLogin() = enduser("deleteRelationFacebookAuthLogin")
    fun deleteRelationTwitterAuthLogin() = enduser("deleteRelationTwitterAuthLogin")
    fun saveUploadLogSetting() = enduser("saveUploadLogSetting")
    fun getUploadLogSetting() = enduser("getUploadLogSetting")
    /**
     * From here on every route uses service(): message list, stats, read, delete and push settings
     * under msg, and push-token add and remove under mobilepush.
     */
    fun getMessageList() = service("msg", "messageList")
    fun getMsgStatsNew() = service("msg", "v2/messageStats")
    fun getUser_read_messageV2() = service("msg", "v2/readMessage")
    fun getUserDeleteMessage() = service("msg", "deleteMessage")
    fun getGetMsgPushSettingUrl() = service("msg", "getPushSetting")
    fun getSetMsgPushSettingUrl() = service("msg", "setPushSetting")
    fun getAddPushTokenUrl() = service("mobilepush", "addPushToken")
    fun getRemovePushTokenUrl() = service("mobilepush", "removePushToken")
}
