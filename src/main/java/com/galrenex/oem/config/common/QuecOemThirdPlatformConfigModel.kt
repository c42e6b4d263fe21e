/*
 * Holds third-party platform settings (WeChat, one-key login, push, Sentry, map, Google, Facebook
 * and Twitter keys) as one value object.
 */
package com.galrenex.oem.config.common

/**
 * Every parameter has a default, so the class builds with no arguments; wxAppKey, wxAppSecret and
 * push are fixed after construction, while the other fields stay writable.
 */
data class QuecOemThirdPlatformConfigModel(
    val wxAppKey: String = "",
    val wxAppSecret: String = "",
    var onekeyLoginAppIdAndroid: String = "",
    var onekeyLoginAppKeyAndroid: String = "",
    val push: PushModel = PushModel(),
    var sentryDsn: String = "",
    var sentryEnv: String = "",
    var baiduMapKey: String = "",
    var gaodeMapKey: String = "",
    var googleMapKey: String = "",
    var wxAppId: String = "",
    var androidGoogleServerClientID: String = "",
    var facebookLoginAppID: String = "",
    var facebookLoginClientToken: String = "",
    var twitterLoginAppID: String = "",
    var twitterLoginConsumerKey: String = "",
    var twitterLoginConsumerSecret: String = "",
)
