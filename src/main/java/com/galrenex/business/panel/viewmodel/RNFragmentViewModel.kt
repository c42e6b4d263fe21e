/*
 * Loads a React Native device panel bundle and publishes the outcome to a view through LiveData.
 * loadPanel reads the device context from the arguments and uses it to choose the panel endpoint.
 * Depending on the mode, it then loads a remote URL, a bundled asset, or a cloud archive that is
 * reused, hash-checked or downloaded. Archives are unpacked into a per-version directory, checked
 * for React Native support and wrapped in a QuecBundleInfo whose launch arguments come from the
 * device session, preferences and the user account. Failure paths clear the loading flag, post a
 * coded QuecResult to dialogLiveData, or both, and after a bundle is posted, repository device
 * updates refresh keys, OTA info and the panel channel until onCleared detaches them.
 */
package com.galrenex.business.panel.viewmodel

import session.UserSession
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.galrenex.app.usersdk.service.UserService
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.FileUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.MeetPopState
import com.galrenex.basic.common.utils.MultiThreadDownloader
import com.galrenex.basic.common.utils.ResourceUtils
import com.galrenex.basic.ui.R
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo
import com.galrenex.business.device.panel.api.entity.QuecDeviceRemotePanelInfo
import com.galrenex.business.device.panel.api.entity.QuecLocalDevicePanelInfo
import com.galrenex.business.panel.bean.DevicePanelModel
import com.galrenex.business.panel.bean.QuecBundleInfo
import com.galrenex.business.panel.utils.QuecPanelManager
import com.galrenex.business.panel.utils.QuecPanelUtils
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.utils.NetworkUtil
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import logger.Logger2
import app.matter.MatterCategory
import service.MatterEventListener
import registry.ServiceRegistry
import org.json.JSONException
import org.json.JSONObject
import app.paths.AppPaths
import KeyValueStore.PreferenceHelper
import session.DeviceSession
import util.timing.PerfTimer
import smart.device.DeviceEventProxy
import smart.device.LoadingType
import devicepanel.DevicePanelRepository
import java.io.File
import java.io.IOException

class RNFragmentViewModel : QuecBaseViewModel() {

    /**
     * Set from the device JSON in initInfo or refreshDeviceInfo; onCleared uses it with deviceKey
     * to remove the BLE binding made in initInfo, so both must still hold the bound pair.
     */
    var productKey: String = ""
        private set
    var deviceKey: String = ""
        private set

    /**
     * Device JSON for this panel; fillMatterCats reads it through the device getter, so it must be
     * assigned before that call.
     */
    private var deviceJson: String? = null

    val device: String? get() = deviceJson

    private val deviceInfoLoader = DevicePanelRepository.getInstance()

    private var token: String? = null
    /**
     * Caller-supplied values forwarded to the bundle as a nested "extraProps" Bundle, restricted
     * to the types buildExtraBundle handles.
     */
    private var extraProps: Map<String, Any>? = null

    val bundleInfoLiveData = MutableLiveData<QuecBundleInfo>()
    val progressLiveData = MutableLiveData<Int>()
    val dialogLiveData = MutableLiveData<QuecResult<*>>()
    /**
     * Written only through setLoadingState, which uses postValue, so background callbacks can
     * update it.
     */
    private val panelLoading = MutableLiveData<Boolean>()
    /**
     * Exposes the same backing LiveData as panelLoading, so both names see every
     * setLoadingState call.
     */
    val panelLoadingLiveData: MutableLiveData<Boolean>
        get() = panelLoading

    /**
     * OTA升级信息
     */
    val otaInfoLiveData = MutableLiveData<QuecOtaInfo>()

    /**
     * Non-empty means fetchPanelInfo asks for a business panel; handlePanelModel replaces it with
     * the version info's uiid, which trackLoadFinished then reports as a number.
     */
    private var panelId = ""
    private var panelMode = 0
    private var planId: Long = 0
    /**
     * True when gdid is empty or the literal text "null"; selects product-key lookup over group
     * lookup in fetchPanelInfo.
     */
    private var useProductKey: Boolean = true
    private var gdid: String? = null
    private var panelModel: DevicePanelModel? = null

    private var isDebug = false
    /**
     * Stays null until handlePanelModel picks LOCAL or CLOUD, so only cloud-mode loads can be
     * reported by trackLoadFinished.
     */
    private var loadingType: LoadingType? = null
    /**
     * Set only in mode 2, the start point for the duration reported by trackLoadFinished.
     */
    private var loadStartTime = 0L

    init {
        Logger2.d("DevicePanelViewModel", "init $this")
    }

    /**
     * Registering the repository callback here means device refreshes start only after a bundle
     * has been handed to the view.
     */
    private fun postBundleInfo(info: QuecBundleInfo) {
        bundleInfoLiveData.postValue(info)
        observeDeviceInfo()
    }

    /**
     * Replaces any earlier callback on the shared repository; onCleared sets it back to null.
     */
    private fun observeDeviceInfo() {
        deviceInfoLoader.setCallback { result -> refreshDeviceInfo(result.data as DeviceModel?) }
    }

    /**
     * 刷新设备
     */
    private fun refreshDeviceInfo(qMode: DeviceModel?) {
        // Re-derives all device state from the refreshed model, mirroring initInfo but reading
        // fields from the model instead of parsing JSON, and without binding BLE again.
        Logger2.d("DevicePanelViewModel", "refreshDeviceInfo::deviceModel is null:" + (qMode == null))
        qMode?.let {
            deviceJson = GsonUtils.toJson2(it)
            DeviceSession.getInstance().setDevice(deviceJson)
            Logger2.d("DevicePanelViewModel", "refreshDeviceInfo::$deviceJson")
            try {
                fillMatterCats()
                productKey = it.productKey
                deviceKey = it.deviceKey
                planId = it.planId
                gdid = it.gdid
                // Example: gdid "" or "null" gives true, while gdid "g1" gives false, so a later
                // fetchPanelInfo would use the group panel.
                useProductKey =
                    TextUtils.isEmpty(gdid) || "null" == gdid
                if (productKey.isNotBlank()) {
                    fetchOtaInfo(productKey, deviceKey)
                    QuecPanelUtils.startPanelChannel(deviceJson)
                }
            } catch (e: JSONException) {
                setLoadingState(false)
                Logger2.e("DevicePanelViewModel", e.message)
            }
        }
    }

    /**
     * Expected arguments: "device_panel_mode" as an Int and "device_panel_info" as the matching
     * info subtype; with no mode nothing loads, although the loading flag has already been set to
     * true.
     */
    fun loadPanel(arguments: Bundle) {
        val statusCallback = NetworkStatusCallback()
        // Refreshes the "isOnline" preference that downloadBundle checks before it starts a
        // download.
        NetworkUtil.getCurrentNetworkStatus(statusCallback, QuecBaseApp.getInstance())
        setLoadingState(true)
        val info = arguments.getSerializable("device_panel_info")
        val mode = arguments.getSerializable("device_panel_mode")
        if (mode != null) {
            panelMode = mode as Int
            // 0 loads a remote URL, 1 loads a packaged asset and 2 loads a cloud panel; only 2
            // counts as non-debug and starts the load timer.
            when (panelMode) {
                0 -> {
                    info?.let {
                        val remoteInfo = it as QuecDeviceRemotePanelInfo
                        isDebug = true
                        // initInfo must run before fetchPanelInfo, because the endpoint choice
                        // reads panelId, useProductKey, productKey and gdid, which initInfo sets.
                        initInfo(remoteInfo)
                        // In the debug modes the fetched model is not used directly, but
                        // fetchPanelInfo still stores it in panelModel, which buildBundleArgs
                        // reads for panelSettings.
                        fetchPanelInfo { result -> loadRemotePanel(remoteInfo) }
                    }
                }

                1 -> {
                    info?.let {
                        val localInfo = it as QuecLocalDevicePanelInfo
                        isDebug = true
                        initInfo(localInfo)
                        fetchPanelInfo { result -> loadLocalPanel(localInfo) }
                    }
                }

                2 -> {
                    info?.let {
                        val cloudInfo = it as QuecDevicePanelInfo
                        isDebug = false
                        loadStartTime = System.currentTimeMillis()
                        PerfTimer.startTimer("loading")
                        initInfo(cloudInfo)
                        fetchPanelInfo { result -> handlePanelModel(result.data) }
                    }
                }
            }
        }
    }

    /**
     * Accepts the base type so all three modes share it; it seeds the session, token, panelId and
     * extra props before parsing the device JSON.
     */
    private fun initInfo(providePanelInfo: QuecDevicePanelInfo) {
        deviceJson = providePanelInfo.device
        DeviceSession.getInstance().setDevice(deviceJson)
        token = providePanelInfo.token
        panelId = providePanelInfo.panelId ?: ""
        extraProps = providePanelInfo.extraProps
        Logger2.d("DevicePanelViewModel", "initInfo::" + GsonUtils.toJson2(providePanelInfo))
        try {
            if (!TextUtils.isEmpty(providePanelInfo.device)) {
                fillMatterCats()
                // This local shadows the field, so the later startPanelChannel call names
                // this.deviceJson to pass the raw string.
                val deviceJson = JSONObject(providePanelInfo.device)
                productKey = deviceJson.optString("productKey")
                deviceKey = deviceJson.optString("deviceKey")
                planId = deviceJson.optLong("planId")
                gdid = deviceJson.optString("gdid")
                useProductKey = TextUtils.isEmpty(gdid) || "null" == gdid
                // The binding uses the keys just parsed; onCleared removes it with the same pair.
                QuecIotChannelManager.getInstance().bindBleDevice(productKey, deviceKey)
                if (productKey.isNotBlank()) {
                    fetchOtaInfo(productKey, deviceKey)
                    QuecPanelUtils.startPanelChannel(this.deviceJson)
                }
            } else {
                Logger2.d("DevicePanelViewModel", "device is null or empty")
            }
        } catch (e: JSONException) {
            setLoadingState(false)
            Logger2.e("DevicePanelViewModel", e.message)
        }
    }

    /**
     * 加载远程面板
     */
    private fun loadRemotePanel(it: QuecDeviceRemotePanelInfo) {
        // The final true marks this as a remote bundle; loadBundle passes false for file bundles.
        val info = QuecBundleInfo(it.url,it.moduleName, "index", buildBundleArgs(), true)
        postBundleInfo(info)
    }

    /**
     * 解压并加载面板
     */
    private fun extractAndLoad(file: File?, key: String) {
        // The hash is recorded before the existence check, and the code that reads it back is not
        // shown here.
        QuecPanelUtils.saveFileMd5(file)
        if (file != null && file.exists()) {
            try {
                // The archive type is chosen only by file suffix: ".zip" unzips into the key
                // directory, ".tar" untars there, and anything else fails without trying to
                // extract.
                val files = if (file.name.endsWith(".zip")) {
                    MeetPopState.unzipFile(file, File(key))
                } else if (file.name.endsWith(".tar")) {
                    MeetPopState.untarFile(file, key)
                } else {
                    setLoadingState(false)
                    Logger2.e("DevicePanelViewModel", "file not zip or tar.gz")
                    null
                }
                // An empty or null extraction result means nothing usable was unpacked, so loading
                // stops instead of searching for a bundle.
                if (!files.isNullOrEmpty()) {
                    val bundleFile = QuecPanelUtils.findBundleFile(key)
                    verifyAndLoad(bundleFile, key)
                    return
                }
                setLoadingState(false)
                Logger2.e("DevicePanelViewModel", "unzip file empty")
            } catch (e: IOException) {
                Logger2.e("DevicePanelViewModel", e.toString())
                setLoadingState(false)
                // Extraction I/O errors reach the view with codes -300 and -301 and the exception
                // message.
                dialogLiveData.postValue(
                    QuecResult<Any?>(false, null, -300, e.message, -301)
                )
            }
        } else {
            setLoadingState(false)
            Logger2.e("DevicePanelViewModel", "zip file not exists")
        }
    }

    /**
     * 加载本地面板
     */
    private fun loadLocalPanel(it: QuecLocalDevicePanelInfo) {
        // The extracted directory and key are both derived from the asset name without its
        // extension, so repeated opens reuse the same location.
        val assetsPath = it.assetsPath
        val dir = FileUtils.joinPath(
            AppPaths.panelPath,
            FileUtils.getNameWithoutExtension(assetsPath)
        )
        val key = FileUtils.joinPath(dir, FileUtils.getNameWithoutExtension(assetsPath))
        val bundleFile = QuecPanelUtils.findBundleFile(key!!)
        // Tries, in order, an already extracted bundle, then a previously copied archive, and only
        // then copies the asset out again, so each later launch skips work.
        if (bundleFile != null && bundleFile.exists()) {
            verifyAndLoad(bundleFile, key)
        } else {
            val saveFilePath =
                FileUtils.joinPath(dir, FileUtils.getFileName(FileUtils.removeGzSuffix(assetsPath)))
            val saveFile = File(saveFilePath)
            if (saveFile.exists()) {
                extractAndLoad(saveFile, key)
            } else {
                // The asset is read and saved under its name with the gz suffix removed.
                if (ResourceUtils.copyAsset(
                        FileUtils.removeGzSuffix(
                            assetsPath
                        ), saveFilePath
                    )
                ) {
                    extractAndLoad(saveFile, key)
                } else {
                    setLoadingState(false)
                    Logger2.e("DevicePanelViewModel", "copy asset file error!")
                }
            }
        }
    }

    /**
     * Downloads the archive for id and unpacks it under saveFilePath once it succeeds; failures
     * are posted as dialog results.
     */
    private fun downloadBundle(url: String?, id: String, saveFilePath: String) {
        // Defaults to true when NetworkStatusCallback has not written the key yet, so an unknown
        // state still tries to download.
        val isOnline = PreferenceHelper.getInstance().get("isOnline", true)as Boolean
        if (!isOnline) {
            Logger2.d("DevicePanelViewModel", "downDevicePanel::dialogLiveData::isOnline=$isOnline")
            // Offline is reported with code -702 and an empty message; this path does not change
            // the loading flag.
            dialogLiveData.postValue(
                QuecResult<Any?>(
                    false,
                    null,
                    -300,
                    "",
                    -702
                )
            )
            return
        }

        val fileName = FileUtils.getFileName(url)
        MultiThreadDownloader.getInstance().download(url, id, fileName, 2, object : MultiThreadDownloader.DownloadListener {
            override fun onProgress(progress: Float) {
            }

            override fun onSuccess(file: File) {
                extractAndLoad(file, saveFilePath)
            }

            override fun onFailure(e: Exception?) {
                setLoadingState(false)
                Logger2.d("DevicePanelViewModel", "downDevicePanel::dialogLiveData::downloadFile=" + e?.message)
                // Download failures use code -701 with the exception message, which may be null.
                dialogLiveData.postValue(
                    QuecResult<Any?>(
                        false,
                        null,
                        -300,
                        e?.message,
                        -701
                    )
                )
            }
        })
    }

    /**
     * Wraps the caller's callback so every success records panelModel first; on failure the
     * caller's callback never runs and a -100 result carrying the server's code is posted.
     */
    private fun fetchPanelInfo(callback: QuecCallback<DevicePanelModel>) {
        val targetCallback = QuecCallback<DevicePanelModel> { result ->
            if (result.isSuccess) {
                panelModel = result.data
                callback.onResult(result)
            } else {
                dialogLiveData.postValue(
                    QuecResult<Any?>(
                        false,
                        null,
                        -100,
                        result.msg ?: "",
                        result.code
                    )
                )
            }
        }
        // Priority: a business panel by panelId, then a device panel by productKey, otherwise a
        // group panel by gdid.
        if (panelId.isNotEmpty()) {
            QuecPanelManager.loadRemoteBusinessPanel(panelId, targetCallback)
        } else {
            if (useProductKey) {
                QuecPanelManager.loadRemoteDevicePanel(productKey, targetCallback)
            } else {
                QuecPanelManager.loadRemoteGroupPanel(gdid, targetCallback)
            }
        }
    }

    /**
     * Chooses between an extracted bundle, a cached archive and a fresh download for the version
     * described by model, and records which source was used in loadingType.
     */
    private fun handlePanelModel(model: DevicePanelModel) {
        var panelUrl = QuecPanelUtils.getPanelUrl(model)
        val id = QuecPanelUtils.getPanelIdentifier(model)
        val saveFilePath = QuecPanelUtils.getPanelVersionKey(model)
        val panelFilePath = QuecPanelUtils.getPanelFileName(model)
        val panelFile = File(panelFilePath)

        // A bundle already found in the version directory means a full earlier extraction, so it
        // is loaded with no hash check.
        val bundleFile = QuecPanelUtils.findBundleFile(saveFilePath)

        model?.takeIf { it.resultVersionInfo != null }?.also {
            panelId = it.resultVersionInfo.uiid.toString()
        }

        if (bundleFile != null && bundleFile.exists()) {
            // 直接加载
            loadingType = LoadingType.LOCAL
            verifyAndLoad(bundleFile, saveFilePath)
        } else {
            if (panelFile.exists()) {
                PerfTimer.startTimer("fileExitload")
                // A cached archive is reused only if its MD5 equals the server filehash; otherwise
                // it and the version directory are deleted before a fresh download.
                if (TextUtils.equals(
                        QuecPanelUtils.getFileMd5(panelFile),
                        model.resultVersionInfo.filehash
                    )
                ) {
                    if (bundleFile != null && bundleFile.exists()) {
                        loadingType = LoadingType.LOCAL
                        PerfTimer.endTimer("fileExitload")
                        verifyAndLoad(bundleFile, saveFilePath)
                    } else {
                        loadingType = LoadingType.LOCAL
                        PerfTimer.endTimer("fileExitload")
                        extractAndLoad(panelFile, saveFilePath)
                    }
                } else {
                    // 删除压缩包
                    loadingType = LoadingType.CLOUD
                    FileUtils.deletePath(panelFile)
                    FileUtils.clearDirectoryByPath(saveFilePath)
                    downloadBundle(panelUrl, id, saveFilePath)
                }
            } else {
                // No archive on disk, so the panel must come from the cloud and will count toward
                // trackLoadFinished.
                loadingType = LoadingType.CLOUD
                downloadBundle(panelUrl, id, saveFilePath)
            }
        }
    }

    /**
     * Support is judged from the extracted directory rather than the bundle file, so saveFilePath
     * must be the directory it was extracted into.
     */
    private fun verifyAndLoad(bundleFile: File?, saveFilePath: String) {
        if (QuecPanelUtils.isSupportedReactNative(saveFilePath)) {
            loadBundle(bundleFile)
        } else {
            //bundle不支持
            setLoadingState(false)
            // An unsupported bundle is reported with code -400.
            dialogLiveData.postValue(
                QuecResult<Any?>(
                    false,
                    null,
                    -400)
            )
        }
    }

    private fun loadBundle(bundleFile: File?) {
        if (bundleFile != null && bundleFile.exists()) {
            // A load is refused only when there is neither a business panel id nor device JSON,
            // because otherwise the panel would have no context.
            if (panelId.isBlank() && deviceJson == null) {
                setLoadingState(false)
                Logger2.e("DevicePanelViewModel", "device is empty!")
                return
            }
            // File bundles always use the "QuecRNAPP" module with the "index" entry point, unlike
            // remote bundles, which take their module from the caller.
            val info = QuecBundleInfo(bundleFile.path ,"QuecRNAPP", "index", buildBundleArgs(), false)
            PerfTimer.endTimer("loading")
            postBundleInfo(info)
        } else {
            setLoadingState(false)
            Logger2.e("DevicePanelViewModel", "bundleFile is empty!")
        }
    }

    /**
     * Checks for a device upgrade; a result is posted and its planId cached unless family mode is
     * on with role 3. Example: family mode off with role 3 still posts, while family mode on with
     * role 3 suppresses it.
     */
    private fun fetchOtaInfo(pk: String, dk: String) {
        deviceInfoLoader.checkUpgrade(pk, dk) { quecResult ->
            if (quecResult.isSuccess && quecResult.data != null) {
                val isFamilyMode = PreferenceHelper.getInstance().get("familyModeEnabled",false) as Boolean
                val role = PreferenceHelper.getInstance().get("familyRole",0) as Int?
                if (!isFamilyMode || role != 3) {
                    otaInfoLiveData.postValue(quecResult.data)
                    deviceInfoLoader.cachePlanId(pk, dk, quecResult.data.planId)
                }
            }
        }
    }

    /**
     * Collects the launch properties handed to the React Native panel; each call reads current
     * preferences and session state, so values reflect the time the bundle is posted.
     */
    private fun buildBundleArgs(): Bundle {
        val bundle = Bundle()
        // Reads the session copy rather than the field, then round-trips it through DeviceModel so
        // isShared is true exactly when shareCode is non-empty.
        var device: String? = DeviceSession.getInstance().getDevice()
        if (!TextUtils.isEmpty(device)) {
            val qMode = GsonUtils.fromJson2(device, DeviceModel::class.java)
            qMode?.let { it.isShared = !TextUtils.isEmpty(it.shareCode) }
            device = GsonUtils.toJson2(qMode)
        }
        bundle.putString("device", device)
        bundle.putString("token", token)
        bundle.putBoolean("familyModeEnabled", PreferenceHelper.getInstance().get("familyModeEnabled",false) as Boolean)
        bundle.putString("familyId", PreferenceHelper.getInstance().get("familyId", "") as String?)
        bundle.putString("familyName", PreferenceHelper.getInstance().get("familyName","") as String?)
        bundle.putBoolean("isdebug", false)
        // Sent as text; with no stored role the default 0 becomes "0".
        bundle.putString("familyRole", "" + PreferenceHelper.getInstance().get("familyRole", 0))
        bundle.putString("endUserId", PreferenceHelper.getInstance().get("uid", "") as String?)
        val userModel = UserService.getUserModel()
        // userAccount prefers email, then phone, and is null when both are empty; with no user
        // model the key is left out entirely.
        if (userModel != null) {
            var userAccount = if (!userModel.email.isNullOrEmpty()) userModel.email
                else if (!userModel.phone.isNullOrEmpty()) userModel.phone
                else null
            bundle.putString("userAccount", userAccount)
        }
        bundle.putString("area", resolveArea())
        bundle.putString("userDomain", UserSession.getInstance().getUserDomain())
        bundle.putString("appName", QuecBaseApp.getInstance().getString(R.string.app_name))
        // 1 means dark mode and 0 means light.
        bundle.putInt("displayMode", if (QuecDarkModeUtil.isDarkMode(QuecBaseApp.getInstance())) 1 else 0)
        bundle.putBoolean("isHomeList", QuecOemAppConfig.business.isHomeList)
        // Present only after fetchPanelInfo has succeeded, since panelModel is null until then.
        panelModel?.let { it.resultVersionInfo.panelSettings }?.let {
            bundle.putString("panelSettings", GsonUtils.toJson2(it))
        }
        val extra = buildExtraBundle(extraProps)
        // An absent or empty extraProps map leaves the "extraProps" key out instead of sending an
        // empty Bundle.
        if (!extra.isEmpty) {
            bundle.putBundle("extraProps", extra)
        }
        return bundle
    }

    private fun resolveArea(): String {
        val area = QuecOemAppConfig.basic.area
        // Service type 0 maps to "china", 1 to "europe" and 2 to "northAmerica"; any other value
        // falls back to the configured area.
        return when (UserSession.getInstance().getServiceType()) {
            1 -> "europe"
            0 -> "china"
            2 -> "northAmerica"
            else -> area
        }
    }

    /**
     * Copies only Boolean, Int, Double, String and ArrayList values, the last as a String list;
     * other types are dropped, so {"a": 1, "b": 2L} yields only "a".
     */
    private fun buildExtraBundle(extraProps: Map<String, Any>?): Bundle {
        val bundle = Bundle()
        extraProps?.takeIf { it.isNotEmpty() }?.let { props ->
            props.keys.forEach { key ->
                when (val value = props[key]) {
                    is Boolean -> bundle.putBoolean(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is String -> bundle.putString(key, value)
                    is ArrayList<*> -> @Suppress("UNCHECKED_CAST") bundle.putStringArrayList(key, value as java.util.ArrayList<String>)
                }
            }
        }
        return bundle
    }

    /**
     * Registers the device's Matter categories with the listener, copying privilege and cat from
     * each entry; it does nothing when there is no device JSON, no matterInfo or no registered
     * listener.
     */
    private fun fillMatterCats() {
        device?.takeIf { it.isNotEmpty() }?.let {
            GsonUtils.fromJson2(it, DeviceModel::class.java)?.let { device ->
                if (device.matterInfo != null) {
                    ServiceRegistry.getService(MatterEventListener::class.java)?.let { listener ->
                        val catList = device.matterInfo.catList
                        val categories = mutableListOf<MatterCategory>()
                        catList.forEach { cat ->
                            val matterCat = MatterCategory()
                            matterCat.privilege = cat.privilege
                            matterCat.cat = cat.cat
                            categories.add(matterCat)
                        }
                        listener.addDeviceBatch(categories)
                    }
                }
            }
        }
    }

    fun isDeviceConnected(): Boolean {
        // Reports whether the channel for the current key pair is ready; before initInfo runs,
        // both keys are empty strings.
        return QuecIotChannelManager.getInstance().isChannelReady(productKey, deviceKey)
    }

    fun setLoadingState(start: Boolean) {
        Logger2.d("DevicePanelViewModel", "setLoadingState::show=$start")
        panelLoading.postValue(start)
    }

    companion object {}

    override fun onCleared() {
        super.onCleared()
        // Detaches the repository callback so later refreshes no longer reach a cleared model.
        deviceInfoLoader.setCallback(null)
        QuecIotChannelManager.getInstance().removeDeviceBinding(productKey, deviceKey)
    }

    /**
     * Reports load time only for non-debug cloud loads; local reuse and debug modes are logged and
     * skipped.
     */
    fun trackLoadFinished() {
        if (isDebug) {
            Logger2.d("DevicePanelViewModel", "面板加载完毕, 当前为 debug 模式不做埋点统计")
            return
        }
        val lt = loadingType
        if (lt == null) {
            Logger2.d("DevicePanelViewModel", "面板加载完毕, loadingType 为空 不做埋点统计")
            return
        }
        // 只统计云端加载
        if (lt != LoadingType.CLOUD) {
            Logger2.d("DevicePanelViewModel", "面板加载完毕, loadingType=$lt 不做埋点统计")
            return
        }
        val endTime = System.currentTimeMillis()
        // Example: a start of 1000 and an end of 3500 give a 2500 ms load; a panelId that is not
        // numeric is reported as 0.
        DeviceEventProxy.reportLoading(
            loadStartTime,
            endTime,
            productKey,
            deviceKey,
            lt,
            panelId.toLongOrNull() ?: 0L,
            isDebug
        )
        Logger2.d("DevicePanelViewModel", "面板加载完毕, 耗时 = ${endTime - loadStartTime}ms, panelId=${panelId.toLongOrNull() ?: 0L}")
    }
}
