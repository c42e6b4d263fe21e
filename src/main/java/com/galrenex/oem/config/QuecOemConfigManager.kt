/*
 * Reads a YAML app configuration from a file, a stream or an asset path, turns it into
 * OriginalConfigData and publishes it into QuecOemAppConfig. Text read by path may start with a
 * Base64 marker, in which case the rest is AES-decrypted before parsing. The YAML is read as
 * generic maps and lists, re-serialized to JSON and mapped by Gson, so the typing is done by
 * Gson's field mapping. configData is the shared state: each parse stores it, then applyConfig
 * derives tabs, user-center menu and voice settings from it, so the two steps always run in that
 * order.
 */
package com.galrenex.oem.config

import android.text.TextUtils
import com.esotericsoftware.yamlbeans.YamlReader
import com.galrenex.basic.common.utils.Base64Utils
import com.galrenex.basic.common.utils.ByteUtils
import com.galrenex.basic.common.utils.FileBytesReader
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.EncryptUtils
import com.galrenex.oem.config.common.AppTab
import com.galrenex.oem.config.common.QuecAlexaConfig
import com.galrenex.oem.config.common.QuecGoogleAssistantConfig
import com.galrenex.oem.config.common.QuecOemBusinessConfigModel
import com.galrenex.oem.config.common.QuecThirdVoiceConfig
import com.galrenex.oem.config.common.QuecUserCenterConfigModel
import com.galrenex.oem.config.common.QuecUserCenterMainModel
import com.galrenex.oem.config.common.QuecUserCenterSubModel
import com.galrenex.oem.config.common.Tab
import com.galrenex.oem.config.ext.safeParseConfig
import com.galrenex.oem.config.ext.safeParseListConfig
import com.galrenex.oem.config.utils.QuecOemConfigUtil
import io.sentry.instrumentation.file.SentryFileInputStream
import logger.Logger2
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object QuecOemConfigManager {
    private const val TAG = "QuecOemConfigManager"
    /**
     * Lazy, so the array is built on first use, after tabIcon1..tabIcon3 below have been
     * initialized. The row index is the tab position (TAB1..TAB3) and the column is TAB_NORMAL or
     * TAB_SELECTED.
     */
    private val tabIcons by lazy { arrayOf(tabIcon1, tabIcon2, tabIcon3) }

    /**
     * Null until a parse gets as far as conversion; replaced by every later successful conversion
     * and read by applyConfig and getAppTab.
     */
    private var configData: OriginalConfigData? = null
    // 模块名数组
    val tabModuleNameArr = arrayOf("QuecHomePageModule", "QuecDeviceGroupModule", "QuecHomePageModule")
    // 展示名称数组
    val tabNameArr = arrayOf("quec_tab1_title", "quec_tab2_title_scene", "quec_tab3_title")
    // icon 默认路径
    private val tabIcon1 = arrayOf("quec_icon_tab1_normal", "quec_icon_tab1_selected")
    private val tabIcon2 = arrayOf("quec_icon_tab2_normal", "quec_icon_tab2_selected")
    private val tabIcon3 = arrayOf("quec_icon_tab3_normal", "quec_icon_tab3_selected")
    const val OLD_GROUP_NAME = "quec_tab2_title"
    /**
     * Set only by applyConfig, to true when any resulting tab has tabKey "smart_scene" or
     * "device_groups"; stays false until a config is applied.
     */
    var isHaveSmart = false
    /**
     * TAB1..TAB3 select the row of tabNameArr, tabModuleNameArr and tabIcons; TAB_NORMAL and
     * TAB_SELECTED select the icon within a row.
     */
    const val TAB1: Int = 0
    const val TAB2: Int = 1
    const val TAB3: Int = 2
    const val TAB_NORMAL: Int = 0
    const val TAB_SELECTED: Int = 1
    //static value
    private const val TRANSFORMATION = "AES/ECB/PKCS7Padding"
    /**
     * getDecryStr uses the Base64 form of these bytes twice: as the marker that flags encrypted
     * text, and, padded by getEntryKey, as the AES key.
     */
    private const val ENCRYPTKEY = "YOUR_ENCRYPT_KEY"
    private const val CHARSETNAME = "UTF-8"

    /**
     * Falls back only on null, so an empty string or zero from the file is kept as is.
     */
    private fun <T> getValue(value: T?, defaultValue: T): T = value ?: defaultValue

    @Throws(IOException::class)
    fun parseConfigFile(filePath: String) {
        // Opening the file happens before the overload's try block, so a missing file surfaces as
        // an IOException to the caller; the wrapped stream is closed by the overload.
        parseConfigFile(SentryFileInputStream.Factory.create(FileInputStream(filePath), filePath))
    }

    @Throws(IOException::class)
    fun parseConfigFile(inputStream: InputStream) {
        val reader = InputStreamReader(inputStream)
        val yamlReader = YamlReader(reader)
        // Lets the reader skip properties that have no matching field instead of failing on them.
        yamlReader.getConfig().readConfig.setIgnoreUnknownProperties(true)
        try {
            val obj = yamlReader.read()
            // Parsing and conversion errors are caught below and only logged; configData and
            // QuecOemAppConfig then keep their previous values.
            val config = GsonUtils.instance.fromJson2(GsonUtils.instance.toJson2(obj), OriginalConfigData::class.java)
            Logger2.info(TAG, "parseConfigFile result: $config")
            configData = config
            // Must follow the assignment, because applyConfig reads configData rather than taking
            // the result as an argument.
            applyConfig()
        } catch (e: Exception) {
            Logger2.error(TAG, "$e")
        } finally {
            // Runs on success and failure alike, closing both the YAML reader and the caller's
            // stream.
            yamlReader.close()
            inputStream.close()
        }
    }

    @Throws(IOException::class)
    fun parseAssetConfigFile(path: String?) {

        Logger2.info(TAG, "parseAssetConfigFile,path =$path")
        Logger2.info(TAG, "parseAssetConfigFile Start")
        // A null path parses nothing and changes no state; only the start and end are logged.
        if (path != null){
            // Called outside the try, so a read or decryption failure propagates to the caller
            // instead of being logged.
            val configTxt = getDecryStr(path)

            // This reader wraps the text directly, so closing it is the only cleanup needed.
            val yamlReader = YamlReader(configTxt)
            yamlReader.getConfig().readConfig.setIgnoreUnknownProperties(true)
            try {
                val obj = yamlReader.read()
                val config = GsonUtils.instance.fromJson2(GsonUtils.instance.toJson2(obj), OriginalConfigData::class.java)
                configData = config
                applyConfig()
            } catch (e: Exception) {
                Logger2.error(TAG, "$e")
            } finally {
                yamlReader.close()
            }
        }

        Logger2.info(TAG, "parseAssetConfigFile End")
    }

    /**
     * Each section of QuecOemAppConfig falls back to a default when the file omits it; for
     * example, a missing configId becomes 111L and a missing platform becomes "android".
     */
    private fun applyConfig() {
        QuecOemAppConfig.apply {
            this.configId = getValue(configData?.configId, 111L)
            this.version = getValue(configData?.version, "1.0.0")
            this.platform = getValue(configData?.platform, "android")
            this.basic = getValue(configData?.basic, DefaultConfig.oemBaseConfig)
            this.network = getValue(configData?.network, DefaultConfig.network)
            this.business = getValue(configData?.business, DefaultConfig.business)
            this.thirdPlatform = getValue(configData?.thirdPlatform, DefaultConfig.thirdPlatform)
            this.appTab = getAppTab(configData?.business?.appTab)
            // Passes the whole business section because the user-center filtering depends on its
            // visibility flags, not only on the userCenterConfig string.
            this.userCenter = getUserCenterConfig(configData?.business, DefaultConfig.userCenter)
            this.thirdVoiceConfig = getThirdVoiceConfig(configData?.business)
            var haveSmart = false
            // haveSmart ends up true when at least one tab matches either key.
            appTab.tabs.forEach {
                if(it.tabKey == "smart_scene" || it.tabKey == "device_groups") {
                    haveSmart = true
                    return@forEach
                }
            }
            isHaveSmart = haveSmart
            Logger2.debug(TAG, "isHaveSmart: $isHaveSmart")

        }
    }

    /**
     * Precedence: a non-empty appTabBarConfig list wins outright; otherwise a non-blank appTab
     * JSON string is used; a null or blank string yields the three default tabs. If the JSON maps
     * to null, control falls through to an empty AppTab.
     */
    private fun getAppTab(appTabStr: String?): AppTab {
        val tab = AppTab()
        val appTabBar = configData?.appTabBarConfig
        if (appTabBar != null && appTabBar.isNotEmpty()){
            return AppTab(appTabBar)
        }
        if (!appTabStr.isNullOrBlank()) {
            GsonUtils.instance.fromJson2(appTabStr, AppTab::class.java)?.let { tabConfig ->
                tabConfig.tabs.forEach { config ->
                    when (config.title) {
                        tabNameArr[TAB1] -> {
                            config.normalUrl = tabIcons[TAB1][TAB_NORMAL]
                            config.selectUrl = tabIcons[TAB1][TAB_SELECTED]
                        }
                        tabNameArr[TAB2] -> {
                            config.normalUrl = tabIcons[TAB2][TAB_NORMAL]
                            config.selectUrl = tabIcons[TAB2][TAB_SELECTED]
                        }
                        tabNameArr[TAB3] -> {
                            config.normalUrl = tabIcons[TAB3][TAB_NORMAL]
                            config.selectUrl = tabIcons[TAB3][TAB_SELECTED]
                        }
                    }
                }
                return tabConfig
            }
        } else {
            val newTabs = mutableListOf<Tab>()
            // Builds one tab per default title, in index order, taking the module, title and icons
            // from the same index.
            tabNameArr.forEachIndexed { index, s ->
                val modulePath = tabModuleNameArr[index]
                val title = tabNameArr[index]
                val normalUrl = tabIcons[index][TAB_NORMAL]
                val selectUrl = tabIcons[index][TAB_SELECTED]
                newTabs.add(Tab(modulePath, title, normalUrl = normalUrl, selectUrl = selectUrl))
            }

            return AppTab(newTabs)
        }
        return tab
    }

    /**
     * Pads on the right with '0' to at least 16 characters; for example, "abc" becomes "abc"
     * followed by thirteen zeros. A string of 16 characters or more is returned unchanged.
     */
    private fun getEntryKey(entryKey: String): String {
        var entryKey = entryKey
        while (entryKey.length < 16) {
            entryKey += "0"
        }
        return entryKey
    }

    private fun getThirdVoiceConfig(business: QuecOemBusinessConfigModel?): QuecThirdVoiceConfig {
        // Alexa settings are parsed as a list and Google settings as a single object; both parses
        // are left to the safeParse extensions.
        val alexaConfig = business?.alexaConfig.safeParseListConfig(QuecAlexaConfig::class.java)
        val googleConfig = business?.googleAssistantConfig.safeParseConfig(QuecGoogleAssistantConfig::class.java)
        return QuecThirdVoiceConfig(alexaConfig, googleConfig)
    }

    /**
     * Returns def unchanged when userCenterConfig is null or empty. Otherwise it parses a JSON
     * list of main sections, picks each one by identifier (a later duplicate overwrites an earlier
     * one), and keeps each sub-item only when its matching business flag is true.
     */
    private fun getUserCenterConfig(business: QuecOemBusinessConfigModel?, def: QuecUserCenterConfigModel): QuecUserCenterConfigModel {
        val userCenter = business?.userCenterConfig
        if (TextUtils.isEmpty(userCenter)) return def
        var mUserCenterHeader: QuecUserCenterMainModel? = null
        var mUserCenterService: QuecUserCenterMainModel? = null
        var mUserCenterThirdVoiceService: QuecUserCenterMainModel? = null
        var mUserCenterFunction: QuecUserCenterMainModel? = null
        var mUserCenterOther: QuecUserCenterMainModel? = null
        var mUserCenterSettingService: QuecUserCenterMainModel? = null

        // removeSurrounding strips the quotes only when the string both starts and ends with one;
        // otherwise the text is parsed as is.
        val mainList = GsonUtils.instance.listFromJson(userCenter?.removeSurrounding("\""), QuecUserCenterMainModel::class.java)
        for (moduleModel in mainList) {
            when (moduleModel.identifier) {
                "user_center_header" -> mUserCenterHeader = moduleModel
                "user_center_service" -> mUserCenterService = moduleModel
                "user_center_thirdVoice_service" -> mUserCenterThirdVoiceService = moduleModel
                "user_center_function" -> mUserCenterFunction = moduleModel
                "user_center_other" -> mUserCenterOther = moduleModel
                "user_center_setting_service" -> mUserCenterSettingService = moduleModel
                else -> {}
            }
        }

        var mStoreQuery: QuecUserCenterSubModel? = null
        var mSms: QuecUserCenterSubModel? = null
        var mGeneralSms: QuecUserCenterSubModel? = null
        var mElectronicFence: QuecUserCenterSubModel? = null
        var mUserCenterServiceConfig: List<QuecUserCenterSubModel> = mUserCenterService?.configs ?: emptyList()
        for (config in mUserCenterServiceConfig) {
            when (config.identifier) {
                "user_center_call" -> if (business?.isShowPhonePush == true) {
                    // A positive addValuesPushPanel overrides the item's panelId; zero or a
                    // negative value keeps the panelId from the JSON. The item is changed in
                    // place, so the change also shows in the section's own configs list.
                    if (business.addValuesPushPanel > 0) {
                        config.panelId = business.addValuesPushPanel
                    }
                    mSms = config
                }
                "user_center_sms" -> if (business?.isShowSmsPush == true) {
                    if (business.addValuesPushPanel > 0) {
                        config.panelId = business.addValuesPushPanel
                    }
                    mGeneralSms = config
                }
                "user_center_electronic_fence" -> if (business?.isShowElectronicFence == true) {
                    mElectronicFence = config
                }
                "user_center_store_query" -> if (business?.isShowStoreQuery == true) {
                    mStoreQuery = config
                }
            }
        }
        // When none of the four service items survives its flag, the service section itself is
        // dropped from the result.
        if (mSms == null && mGeneralSms == null && mStoreQuery == null && mElectronicFence == null) {
            mUserCenterService = null
        }

        var mDeviceInfoConfig: QuecUserCenterSubModel? = null
        var mMessageConfig: QuecUserCenterSubModel? = null
        val mUserCenterFunctionConfig: List<QuecUserCenterSubModel> = mUserCenterFunction?.configs ?: emptyList()
        for (config in mUserCenterFunctionConfig) {
            when (config.identifier) {
                "user_center_device" -> if (QuecOemConfigUtil.isEnergyApp() && business?.isShowDeviceManager == true) {
                    mDeviceInfoConfig = config
                }
                "user_center_message" -> if (business?.isShowMessageCenter == true) {
                    mMessageConfig = config
                }
            }
        }

        if (mUserCenterSettingService != null) {
            // Removals work on a copy, so the parsed section's own list is untouched; panelId
            // changes still reach the shared item objects.
            val newSubConfigs = ArrayList(mUserCenterSettingService.configs).also { list ->
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val config = iterator.next()
                    when (config.identifier) {
                        "user_center_call" -> {
                            if (business?.isShowPhonePush != true) {
                                iterator.remove() // 不可见，删除它
                            } else {
                                if (business.addValuesPushPanel > 0) {
                                    config.panelId = business.addValuesPushPanel
                                }
                                continue
                            }
                        }
                        "user_center_sms" -> {
                            if (business?.isShowSmsPush != true) {
                                iterator.remove() // 不可见，删除它
                            }else {
                                if (business.addValuesPushPanel > 0) {
                                    config.panelId = business.addValuesPushPanel
                                }
                            }
                        }
                        else -> {} // 保留不变
                    }
                }
            }
            // copy replaces only configs, keeping the rest of the section as parsed.
            mUserCenterSettingService = mUserCenterSettingService.copy(configs = newSubConfigs)
        }

        var mAbout: QuecUserCenterSubModel? = null
        var mHelp: QuecUserCenterSubModel? = null
        var mFeedback: QuecUserCenterSubModel? = null
        var mSettings: QuecUserCenterSubModel? = null
        var mUserCenterOtherConfig: List<QuecUserCenterSubModel> = mUserCenterOther?.configs ?: emptyList()
        for (config in mUserCenterOtherConfig) {
            // Setting, about and help items are kept whenever present; only feedback depends on a
            // flag, and a positive quecFeedbackPanel replaces its panelId.
            when (config.identifier) {
                "user_center_setting" -> {
                    mSettings = config
                }
                "user_center_about" -> {
                    mAbout = config
                }
                "user_center_help" -> {
                    mHelp = config
                }
                "user_center_feedback" -> {
                    if (business?.isShowFeedback == true) {
                        if (business.quecFeedbackPanel > 0) {
                            config.panelId = business.quecFeedbackPanel
                        }
                        mFeedback = config
                    }
                }
            }
        }

        var mAlexaConfig: QuecUserCenterSubModel? = null
        var mGoogleConfig: QuecUserCenterSubModel? = null
        var mUserCenterThirdVoiceConfig: List<QuecUserCenterSubModel> = mUserCenterThirdVoiceService?.configs ?: emptyList()
        for (config in mUserCenterThirdVoiceConfig) {
            when (config.identifier) {
                "quec_alexa_assistant" -> {
                    if (business?.isSupportAlexa == true) {
                        mAlexaConfig = config
                    }
                }
                "quec_google_assistant" -> {
                    if (business?.isSupportGoogleAssistant == true) {
                        mGoogleConfig = config
                    }
                }
            }
        }
        // The voice section is returned only when Alexa or Google survives its support flag;
        // entries with other identifiers do not keep it alive.
        var displaythirdVoiceService = if (mAlexaConfig != null || mGoogleConfig != null) mUserCenterThirdVoiceService else null

        // Arguments are positional and must follow the constructor's parameter order. The function
        // and other sections are passed whole, next to the items filtered out of them.
        return QuecUserCenterConfigModel(mUserCenterHeader, mUserCenterService, mUserCenterFunction, mUserCenterOther,
            mSms, mGeneralSms, mDeviceInfoConfig, mMessageConfig, mSettings, mAbout, mHelp, mFeedback,
            mStoreQuery, mUserCenterSettingService, displaythirdVoiceService,mElectronicFence,mAlexaConfig,mGoogleConfig)
    }

    //打开文件并进行解密的方法
    fun getDecryStr(path: String): String {
        // The Base64 key string serves as the marker: text that does not start with it is returned
        // exactly as read, as plain YAML.
        val entryKey = Base64Utils.encodeBase64(ENCRYPTKEY.toByteArray())!!
        val keyInstance: String = getEntryKey(entryKey)
        // A null result from readString ends in a NullPointerException at the next line.
        var encryStr: String? = FileBytesReader.readString(path, CHARSETNAME)
        if (encryStr!!.startsWith(entryKey)) {
            encryStr = encryStr.substring(entryKey.length, encryStr.length)
            // Strips the marker, Base64-decodes the remainder, then AES-decrypts it in ECB mode
            // with PKCS7 padding and no IV (null), decoding the bytes as UTF-8.
            encryStr = ByteUtils.bytesToString(EncryptUtils.aesDecrypt(Base64Utils.decodeBase64(encryStr), ByteUtils.stringToBytes(keyInstance, CHARSETNAME), TRANSFORMATION, null), CHARSETNAME)
        }
        return encryStr!!
    }
}
