/*
 * Turns values from QuecOemAppConfig into what the app asks for: the UI language, privacy and
 * user-agreement links localized by text replacement, the China-area flag and whether Sentry is
 * on. applyNetworkConfig copies one network config model into the shared ServerUrls, UserSession
 * and ConfigStore singletons. JVM system properties, when set, take the place of the configured
 * base and WebSocket URLs.
 */
package app.common

import android.content.Context
import android.text.TextUtils
import session.ServerUrls
import session.UserSession
import app.config.ConfigStore
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.common.QuecOemNetworkConfigModel
import com.galrenex.ui.config.R
import errors.ErrorTranslator

object AppConfigHelper {
    private fun showDefaultError() {
        ErrorTranslator.getNetworkErrorHandler().show(QuecBaseApp.getInstance().getString(
            R.string.quec_error_code_default))
    }

    /**
     * 返回业务配置中的 isQuecApp 标志
     */
    val isQuecApp2: Boolean
        get() = QuecOemAppConfig.business.isQuecApp

    /**
     * 获取APP的语言
     * @param context 上下文
     * @return APP的语言
     */
    fun getLanguage(context: Context): String {
        // The language comes from the resources configuration's locale, so a device set to en-US
        // gives "en". An empty tag falls back to "zh", which the link methods return unchanged.
        var languageTag = context.resources.configuration.locale.language
        if (TextUtils.isEmpty(languageTag)) {
            languageTag = "zh"
        }
        return languageTag
    }

    /**
     * app隐私协议链接
     *
     * @param context 上下文
     * @return app隐私协议链接
     */
    fun getAppPrivacyText(context: Context): String {
        val appPrivacy = QuecOemAppConfig.business.appPrivacy

        // Links are stored in their "zh" form and returned as they are for Chinese. Other
        // languages are made by replacing every "zh" in the whole string, so a link containing
        // "/zh/" becomes "/ja/" or "/en/".
        if ("zh" == getLanguage(context)) return appPrivacy
        // Japanese is used only when isQuecApp2 is false. Otherwise a "ja" device falls through to
        // the English link, as does any other language.
        if ("ja" == getLanguage(context) && !this.isQuecApp2) return appPrivacy.replace("zh", "ja")

        return appPrivacy.replace("zh", "en")
    }

    /**
     * 用户协议链接
     *
     * @param context 上下文
     * @return 用户协议链接
     */
    fun getUserPrivacyText(context: Context): String {
        val userPrivacy: String = QuecOemAppConfig.business.userPrivacy

        if ("zh" == getLanguage(context)) return userPrivacy
        if ("ja" == getLanguage(context) && !this.isQuecApp2) return userPrivacy.replace("zh", "ja")

        return userPrivacy.replace("zh", "en")
    }

    /**
     * 判断是否是中国区域
     *
     * @return true: 中国区域, false: 非中国区域
     */
    val isChinaArea: Boolean
        get() = "china" == QuecOemAppConfig.basic.area

    /**
     * Sentry reports only when the app config gives it a DSN.
     */
    val isSentryEnabled: Boolean
        get() = QuecOemAppConfig.thirdPlatform.sentryDsn.isNotEmpty()

    /**
     * Each System.getProperty override is read when this runs and wins over the config; without
     * one, the config value is used. The resolved base and WebSocket URLs go to both ServerUrls
     * and ConfigStore, so both hold the same values.
     */
    fun applyNetworkConfig(config: QuecOemNetworkConfigModel) {
        // Runs and tests point the app at the cloud stand-in (127.0.0.1) with -Dcloud.baseUrl and -Dcloud.wsUrl.
        val baseUrl = System.getProperty("cloud.baseUrl", config.baseUrl)
        val webSocketUrl = System.getProperty("cloud.wsUrl", config.webSocketUrl)
        ServerUrls.baseUrl = baseUrl
        ServerUrls.wsUrl = webSocketUrl
        ServerUrls.southWsUrl = System.getProperty("cloud.southWsUrl", config.webSocketV2Url)
        // An empty saasUrl leaves the endUserToken already in ServerUrls untouched instead of
        // clearing it.
        if (config.saasUrl.isNotEmpty()) ServerUrls.endUserToken =
            config.saasUrl
        ServerUrls.dataStorageToken = config.bootstrapPath
        ServerUrls.quechubToken = config.bootstrapToken
        ServerUrls.bootstrapUrl = System.getProperty("cloud.baseUrl", config.bootstrapUrl)
        UserSession.getInstance().domainSecret = config.userDomainSecret
        UserSession.getInstance().userDomain = config.userDomain

        ConfigStore.getInstance().baseUrl = baseUrl
        ConfigStore.getInstance().webSocketUrl = webSocketUrl
        ConfigStore.getInstance().webSocketV2Url = config.webSocketV2Url
        ConfigStore.getInstance().userDomain = config.userDomain
        ConfigStore.getInstance().userDomainSecret = config.userDomainSecret
        ConfigStore.getInstance().ssid = config.ssid
        ConfigStore.getInstance().resetPswStid = config.resetPswStid
        ConfigStore.getInstance().loginStid = config.loginStid
        ConfigStore.getInstance().registerStid = config.registerStid
        ConfigStore.getInstance().cancelStid = config.cancelStid
        ConfigStore.getInstance().eaid = config.eaid
        ConfigStore.getInstance().resetPswEtid = config.resetPswEtid
        ConfigStore.getInstance().registerEtid = config.registerEtid
        ConfigStore.getInstance().cancelEtid = config.cancelEtid

        showDefaultError()
    }
}
