/*
 * Builds full endpoint URLs for group-device requests by appending fixed paths to the group device
 * base URL from ServerUrls. Two panel endpoints instead append a v2 category path to
 * ServerUrls.baseUrl. Each property is a getter, so its string is rebuilt on every read and
 * reflects the server URLs current at that moment.
 */
package com.galrenex.sdk.group.repository

import session.ServerUrls

internal object GroupApiUrls {
    @JvmStatic
    val baseUrl: String
        get() = ServerUrls.getGroupDeviceUrl()

    /**
     * The path is joined as-is, with no slash handling, so a base of ".../group" yields
     * ".../group/enduserapi/groupDeviceToBeAdded".
     */
    @JvmStatic
    val groupDeviceToBeAddedUrl: String
        get() = baseUrl + "/enduserapi/groupDeviceToBeAdded"

    @JvmStatic
    val addGroupDeviceUrl: String
        get() = baseUrl + "/enduserapi/addGroupDevice"

    @JvmStatic
    val setGroupDeviceBasicsUrl: String
        get() = baseUrl + "/enduserapi/setGroupDeviceBasics"

    @JvmStatic
    val groupDeviceOptionalDeviceListUrl: String
        get() = baseUrl + "/enduserapi/groupDeviceOptionalDeviceList"

    @JvmStatic
    val groupDeviceInfoUrl: String
        get() = baseUrl + "/enduserapi/groupDeviceInfo"

    @JvmStatic
    val setGroupDeviceDeviceInfoUrl: String
        get() = baseUrl + "/enduserapi/setGroupDeviceDeviceInfo"

    val getGroupDeviceByShareCodeUrl: String
        get() = baseUrl + "/enduserapi/getGroupDeviceByShareCode"

    /**
     * This reads the general base URL rather than the group device URL, so it changes whenever
     * ServerUrls.baseUrl changes.
     */
    val getAppPanelI18nUrl: String
        get() = ServerUrls.baseUrl + "/v2/category/enduserapi/panel/getAppPanelI18n"

    val getShareGroupDeviceInfoUrl: String
        get() = baseUrl + "/enduserapi/shareGroupDeviceInfo"

    val getUnShareGroupDeviceUrl: String
        get() = baseUrl + "/enduserapi/unShareGroupDevice"

    val getGroupDevicePropertyValue: String
        get() = baseUrl + "/enduserapi/groupDevicePropertyValue"

    val getBatchAddCommonGroupDeviceUrl: String
        get() = baseUrl + "/enduserapi/batchAddCommonGroupDevice"

    val groupDeviceShareUserListUrl: String
        get() = baseUrl + "/enduserapi/groupDeviceShareUserList"

    val ownerUnShareGroupDeviceUrl: String
        get() = baseUrl + "/enduserapi/ownerUnShareGroupDevice"

    val batchDeleteGroupDeviceUrl: String
        get() = baseUrl + "/enduserapi/batchDeleteGroupDevice"

    val controlDevicesByGroupDevice: String
        get() = baseUrl + "/enduserapi/controlDevicesByGroupDevice"

    val groupPanelInfoUrl: String
        get() = ServerUrls.baseUrl + "/v2/category/enduserapi/panel/getGroupPanelInfo"

    /**
     * 批量移动群组设备所在房间
     */
    val batchMovingGroupDeviceRoom: String
        get() = baseUrl + "/enduserapi/batchMovingGroupDeviceRoom"

    /**
     * 接受分享设备
     */
    val acceptanceGroupDeviceShare: String
        get() = baseUrl + "/enduserapi/acceptanceGroupDeviceShare"
}
