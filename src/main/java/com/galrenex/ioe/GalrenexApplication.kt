/*
 * Sets up the Android application process. attachBaseContext forces an ar-AE locale when
 * LocaleUtils reports Arabic. onCreate runs full setup in the main process, and a one-time
 * bootstrap in each other process, tracked by per-process flags in a JSON preference. The main
 * path runs the bootstrap, region and network selection, lifecycle hooks, crash handling, dark
 * mode and a language check that clears cached data. Network setup starts VelbeFen for the chosen
 * region, fills shared request headers, then sets log paths and the BLE log level from debug
 * preferences. A runtime locale change clears the cache and exits the app.
 */
package com.galrenex.ioe

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.hm.lifecycle.api.ApplicationLifecycleManager
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.AppUtils
import com.galrenex.basic.common.utils.CacheDataUtils
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.QuecOemConfigManager
import com.galrenex.oem.config.common.QuecOemNetworkConfigModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil

import io.sentry.android.core.performance.AppStartMetrics

import java.io.File
import java.util.Locale

import org.json.JSONObject

import app.common.AppConfigHelper
import bootstrap.AppBootstrap
import cache.AppCache
import cloud.CloudServiceType
import crashhandler.CrashManager
import smart.device.DeviceEventProxy
import dokit.DokitHelper
import errors.ErrorTranslator
import app.velbefen.VelbeFen
import app.tracking.pair.PairTrackingReporter
import ble.BleUuids
import ble.BleUuids.LogLevel
import app.logger.LogConfig
import app.logger.LogFileSink
import app.logger.LogManager
import logger.Logger2
import registry.ServiceRegistry
import KeyValueStore.PreferenceHelper
import reactnative.BatchCallback
import session.UserSession
import ui.toast.ToastUtils2

class GalrenexApplication : MultiDexApplication(), ReactApplication {
    /**
     * Starts as a BatchCallback on this application and can be replaced by the listener registered
     * in mainInit, so getReactNativeHost returns the most recently delivered host.
     */
    private var reactNativeHost = BatchCallback(this)
    /**
     * Tag stored under languageKey by an earlier launch; mainInit compares it with currentLanguage
     * to decide whether cached data is cleared.
     */
    private var savedLanguage: String? = null
    private var currentLanguage: String? = null

    /**
     * Runs before onCreate, so the locale is applied by wrapping the incoming context: for "ar" in
     * any case, a copied configuration set to ar-AE replaces base. Any exception falls back to the
     * original context.
     */
    override fun attachBaseContext(base: Context) {
        var baseContext = base
        try {
            LocaleUtils.refreshLocale()
            val languageCode: String? = LocaleUtils.getLanguage()
            if ("ar".equals(languageCode, ignoreCase = true)) {
                val locale = Locale("ar", "AE")
                val config = Configuration(baseContext.resources.configuration)
                config.setLocale(locale)
                baseContext = baseContext.createConfigurationContext(config)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.attachBaseContext(baseContext)
    }

    override fun getReactNativeHost(): ReactNativeHost {
        return reactNativeHost
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the first locale is compared, and currentLanguage is set only in onCreate. For
        // example, moving from "en-US" to "ar-AE" clears the cache and exits the process rather
        // than rebuilding state in place.
        val newLanguage: String = newConfig.getLocales()[0].toLanguageTag()
        Logger2.d("currentLanguage: $currentLanguage ,newLanguage: $newLanguage")
        if (!TextUtils.equals(newLanguage, currentLanguage)) {
            CacheDataUtils.clearCache(this)
            AppUtils.exitApp(this)
        }
    }

    override fun onCreate() {
        // These two calls bracket onCreate so start-up timing covers super.onCreate and all the
        // initialization below.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        QuecBaseApp.setContext(this)
        // Default locale tag at process start; it is compared with the stored tag in mainInit and
        // with new configurations in onConfigurationChanged.
        currentLanguage = Locale.getDefault().toLanguageTag()
        savedLanguage = PreferenceHelper.getInstance().get<String?>(languageKey, "")
        // Every process of the app runs this class; only the main one gets the full setup.
        if (AppUtils.isMainProcess(this)) {
            mainInit()
        } else {
            multiInit()
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * Only the main process closes the log manager and notifies lifecycle listeners, matching that
     * only mainInit initialized ApplicationLifecycleManager.
     */
    override fun onTerminate() {
        super.onTerminate()
        if (AppUtils.isMainProcess(this)) {
            LogManager.close()
            ApplicationLifecycleManager.onTerminate()
        }
    }

    /**
     * The stored string is a JSON object whose keys are appInitKey plus the normalized process
     * name. A process whose key is already true skips bootstrap. An empty stored value leaves json
     * empty, so that process bootstraps and records its key.
     */
    private fun multiInit() {
        val preferenceHelper = PreferenceHelper.getInstance()
        preferenceHelper.init(this)
        val preferenceHelper2 = PreferenceHelper.getInstance()
        val appInits = preferenceHelper2.get<String?>(appInitKey, "")
        val currentProcessName = appInitKey + AppUtils.normalizeProcessName(AppUtils.getProcessName(this))
        var json = JSONObject()
        var appInit = false
        if (!TextUtils.isEmpty(appInits)) {
            json = JSONObject(appInits)
            appInit = json.optBoolean(currentProcessName, false)
        }
        if (!appInit) {
            json.put(currentProcessName, true)
            // Same two bootstrap calls as mainInit, so a secondary process ends up in the same
            // bootstrap state.
            AppBootstrap.init(this)
            AppBootstrap.setEnabled(false)
            PreferenceHelper.getInstance().put(appInitKey, json)
            Logger2.i(TAG, "multiInit:$currentProcessName")
        }
    }


    /**
     * setNetConfig runs before ApplicationLifecycleManager is initialized, so region, headers and
     * log paths are already set when its onCreate callbacks run.
     */
    private fun mainInit() {
        AppBootstrap.init(this)
        AppBootstrap.setEnabled(false)
        setNetConfig()
        ApplicationLifecycleManager.init()
        ApplicationLifecycleManager.onCreate(this)
        Logger2.i(TAG, "mainInit: " + AppUtils.getProcessName(this))
        // Clearing every per-process flag here makes each secondary process bootstrap once more
        // after every main-process start.
        PreferenceHelper.getInstance().remove(appInitKey)
        CrashManager.getInstance().setup(this)
        applyDarkMode()
        // The listener swaps in a new host only when it is a BatchCallback; other ReactNativeHost
        // types are ignored.
        QuecBaseApp.getInstance()
            .setReactNativeHostListener { reactNativeHost -> if (reactNativeHost is BatchCallback) this@GalrenexApplication.reactNativeHost = reactNativeHost }
        // Language changed: clear the cache and remember the new language
        if (TextUtils.isEmpty(savedLanguage) || currentLanguage != savedLanguage) {
            // On a first launch nothing is stored, so the cache is cleared once and the tag saved.
            // A later launch with "en-US" both stored and current skips this step.
            CacheDataUtils.clearCache(this)
            PreferenceHelper.getInstance().put(languageKey, currentLanguage)
        }
        DeviceEventProxy.setImpl(PairTrackingReporter)
        DeviceEventProxy.configureControl()
    }

    /**
     * The OEM display mode decides the night mode. DARK forces it on. AUTO defers to user
     * preferences. Any other value forces light mode.
     */
    private fun applyDarkMode() {
        when (QuecOemAppConfig.getBusiness().displayMode) {
            QuecDarkModeUtil.DARK_DISPLAY_MODE_DARK -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            QuecDarkModeUtil.DARK_DISPLAY_MODE_AUTO -> {
                // Following the system takes priority over the stored mode. The stored mode
                // defaults to normal, so an unset preference gives light mode.
                val bFollowSys = PreferenceHelper.getInstance().get("KEY_DARK_FOLLOW_SYSTEM", false)
                if (bFollowSys) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    val mode = PreferenceHelper.getInstance().get<Int?>("KEY_DARK_DISPLAY_MODE", QuecDarkModeUtil.DARK_DISPLAY_MODE_NORMAL)
                    if (null != mode && mode == QuecDarkModeUtil.DARK_DISPLAY_MODE_DARK) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                }
            }

            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                AppCompatDelegate.getDefaultNightMode();
            }
        }
        // Read after setDefaultNightMode so toast styling matches the mode just chosen.
        ToastUtils2.darkMode = QuecDarkModeUtil.isDarkMode(this)
    }

    /**
     * The error translator and the asset YAML are loaded first because every branch below reads
     * QuecOemAppConfig. Any exception, including one from parsing, is only logged, and mainInit
     * carries on.
     */
    private fun setNetConfig() {
        Logger2.i(TAG, "setNetConfig")
        try {
            ErrorTranslator.getInstance().init(this)
            QuecOemConfigManager.parseAssetConfigFile("config/app_config.yml")
            // The China region is fixed; other regions prefer the cached service type
            val area = QuecOemAppConfig.getBasic().area
            if (area == "china") {
                UserSession.getInstance().serviceType = regionChina
                applyNetworkConfig(QuecOemAppConfig.getNetwork().china, CloudServiceType.QuecCloudServiceTypeChina)
            } else {
                // A service type cached in UserSession wins over the configured area. For example,
                // area "europe" with stored 2 uses North America. A stored value that is neither 1
                // nor 2, such as 0, falls to the area: "europe" gives Europe, anything else North
                // America.
                val serviceType = UserSession.getInstance().serviceType
                if (serviceType == regionNorthAmerica) {
                    UserSession.getInstance().serviceType = regionNorthAmerica
                    applyNetworkConfig(QuecOemAppConfig.getNetwork().northAmerica, CloudServiceType.QuecCloudServiceTypeNorthAmerica)
                } else if (serviceType == regionEurope) {
                    UserSession.getInstance().serviceType = regionEurope
                    applyNetworkConfig(QuecOemAppConfig.getNetwork().europe, CloudServiceType.QuecCloudServiceTypeEurope)
                } else if (area == "europe") {
                    UserSession.getInstance().serviceType = regionEurope
                    applyNetworkConfig(QuecOemAppConfig.getNetwork().europe, CloudServiceType.QuecCloudServiceTypeEurope)
                } else {
                    UserSession.getInstance().serviceType = regionNorthAmerica
                    applyNetworkConfig(QuecOemAppConfig.getNetwork().northAmerica, CloudServiceType.QuecCloudServiceTypeNorthAmerica)
                }
            }
        } catch (e: Exception) {
            Logger2.e(TAG, e.message)
            Logger2.e(TAG, e)
        }
    }

    /**
     * Starts VelbeFen with the region's configured domain and secret, then fills the shared
     * headers. When "dokit_env_switch" is true, a stored app id overrides the appId header and
     * config id, and a stored domain and secret pair replaces the UserSession values.
     */
    private fun applyNetworkConfig(config: QuecOemNetworkConfigModel, cloutServiceType: CloudServiceType) {
        VelbeFen.start(this@GalrenexApplication, config.userDomain, config.userDomainSecret, cloutServiceType)
        AppConfigHelper.applyNetworkConfig(config)
        val headers = ServiceRegistry.getInstance().headers
        headers.apply {
            put("appVersion", QuecOemAppConfig.getBasic().appVersion)
            put("appSystemType", "android")
            // Set from the configured id before any override below, so it keeps that value even
            // when the header later takes prefAppId.
            DokitHelper.appId = QuecOemAppConfig.getConfigId().toString()
        }
        val regionJudgment = PreferenceHelper.getInstance().get<Boolean>("dokit_env_switch", false)
        if (!regionJudgment) {
            headers.apply {
                put("appId", QuecOemAppConfig.getConfigId().toString())
            }
        } else {
            // A non-numeric stored id makes toLong throw after the header is set. setNetConfig's
            // catch then logs it, and the logger and log level setup below are skipped.
            val prefAppId = PreferenceHelper.getInstance().get("quec_dokit_app_id","") as String
            if (!TextUtils.isEmpty(prefAppId)) {
                headers.apply {
                    put("appId", prefAppId)
                }
                QuecOemAppConfig.setConfigId(prefAppId.toLong())
            }
        }
        // Runs on every path, after headers are filled and before the custom domain is applied.
        this.initLogger()
        if (regionJudgment) {
            val userDomain = PreferenceHelper.getInstance().get("dokit_env_switch_user_domain","") as String
            val userDomainSecret = PreferenceHelper.getInstance().get("dokit_env_switch_domain_secret","") as String
            // Both values must be non-empty. They are written to UserSession after VelbeFen.start
            // already received config.userDomain.
            if (userDomain.length > 0 && userDomainSecret.length > 0) {
                Logger2.w(TAG, "use custom user domain: $userDomain")
                UserSession.getInstance().userDomain = userDomain
                UserSession.getInstance().domainSecret = userDomainSecret
            }
        }
        // 0 or unset gives Default, 1 gives ERROR and 2 gives INFO. Any other value, including
        // null, also falls to Default.
        val logLevelIdx = PreferenceHelper.getInstance().get<Int?>("dokit_device_log_level", 0)
        BleUuids.logLevel = if (logLevelIdx == 0) {
            LogLevel.Default
        } else if (logLevelIdx == 1) {
            LogLevel.ERROR
        } else if (logLevelIdx == 2) {
            LogLevel.INFO
        } else {
            LogLevel.Default
        }
    }


    /**
     * The sink is built after logDir is assigned because it takes that path value; both folders
     * sit under the app's private filesDir.
     */
    private fun initLogger() {
        AppCache(this).setDebug(false).clear()
        // The app's log folders, where the sink keeps the daily .xlog file that the log upload sends.
        LogManager.logDir = File(filesDir, "xlog").absolutePath
        LogManager.cacheDir = File(filesDir, "xlog_cache").absolutePath
        LogConfig.sink = LogFileSink(LogManager.logDir)
    }


    companion object {
        private const val TAG = "GalrenexApplication"
        private const val languageKey = "GalrenexApplication_language"
        private const val appInitKey = "GalrenexApplication_app_init"
        /**
         * Values stored in UserSession.serviceType; setNetConfig compares the cached value against
         * them to pick a region.
         */
        private const val regionChina = 0
        private const val regionEurope = 1
        private const val regionNorthAmerica = 2
    }
}
