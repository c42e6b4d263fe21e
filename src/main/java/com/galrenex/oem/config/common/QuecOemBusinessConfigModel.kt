/*
 * Holds a set of OEM business settings (contact, privacy and link strings, feature switches and
 * numeric modes) as a plain value holder with no methods of its own. Every constructor property
 * has a default, so an instance can be built with no arguments, or with named arguments for only
 * the values supplied. The data class derives equals, hashCode, toString, copy and componentN
 * functions from these properties.
 */
package com.galrenex.oem.config.common

/**
 * Most properties are val, but isQuecApp and every property from shoppingMallJumpLink onward are
 * var, so those can change after construction and alter equals and hashCode. appCategory is the
 * only nullable property and defaults to null.
 */
data class QuecOemBusinessConfigModel(
    val telphone: String = "",
    val mall: String = "",
    val userPrivacy: String = "",
    val appPrivacy: String = "",
    val appPrivacyDownloadUrl: String = "",
    val aboutUs: String = "",
    val isHomeMode: Boolean = false,
    val isShowHomeSetting: Boolean = false,
    val appTab: String = "",
    val appHelper: String = "",
    val familyHelper: String = "",
    var isQuecApp: Boolean = true,
    val isShowFeedback: Boolean = true,
    val isShowDeviceManager: Boolean = false,
    val isShowMessageCenter: Boolean = false,
    val quecFeedbackPanel: Int = -1,
    val appFilingNumber: String = "",
    val appOfficialWebsite: String = "",
    val licenseUrl: String = "",
    val isSupportMap: Boolean = true,
    val displayMode: Int = 0,
    var shoppingMallJumpLink: String = "",
    var isShowPhonePush: Boolean = false,
    var isShowSmsPush: Boolean = false,
    var merchantNo: String = "",
    var merchantSecret: String = "",
    var addValuesPushPanel: Int = -1,
    var bssClientAppId : String = "",
    var isUseDynamicTabIconColor : Boolean = false,
    var userCenterConfig : String = "",
    var avatarsConfig : String = "",
    var isHomeList : Boolean = false,
    var appCategory : String? = null,
    var isSupportPaypal : Boolean = false,
    var isShowStoreQuery : Boolean = false,
    var isSupportSwitchLayout : Boolean = false,
    var isShowElectronicFence : Boolean = false,
    var isSupportAlexa: Boolean = false,
    var isSupportGoogleAssistant: Boolean = false,
    var alexaConfig: String = "",
    var googleAssistantConfig: String = "" ,
    var isSupportWeather : Boolean = false,
    var weatherCacheTime : Int = 0,
    var isSupportGuestMode : Boolean = false
)
