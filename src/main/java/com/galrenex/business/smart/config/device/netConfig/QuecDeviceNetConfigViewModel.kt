/*
 * Drives a device Wi-Fi provisioning screen: it reads the device's current SSID and signal,
 * fetches the networks the device can see, merges stored passwords, sorts them and publishes them
 * through LiveData. init must run first; it stores the channel, pairing record and BLE handles,
 * fills in the keys, watches for BLE disconnects and starts loading. configWifi registers
 * deviceListener and starts configuration, and onDeviceVerified posts the result and calls
 * unregisterDeviceListener to end it. wifiList is the backing list with a trailing switch item,
 * while wifiListData carries filtered, sorted copies. inConfigData gates every selection refresh,
 * and release tears everything down.
 */
package com.galrenex.business.smart.config.device.netConfig

import android.content.Context
import androidx.lifecycle.MutableLiveData
import ble.transfer.DeviceLink
import com.google.gson.Gson
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.app.blesdk.v2.impl.QuecBleClient
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecDisposable
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog
import com.galrenex.business.smart.config.device.bean.SsidBean
import com.galrenex.business.smart.config.utils.DeviceUtil
import com.galrenex.business.smart.config.utils.WifiRecordUtils
import com.galrenex.business.smart.config.utils.WifiUtils
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import com.galrenex.sdk.mvvm.QuecBaseViewModel
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import com.galrenex.sdk.smart.config.client.func.QuecGetWifiListFunc
import com.galrenex.sdk.smart.config.manager.DevicePairingService
import com.galrenex.sdk.smart.config.service.QuecDeviceNetConfigService
import device.channel.DeviceChannel
import device.pairing.PairingDevice
import device.provision.ProvisionCallback
import app.devicepairing.WifiDataBean
import logger.Logger2
import KeyValueStore.PreferenceHelper
import okhttp3.internal.toLongOrDefault

class QuecDeviceNetConfigViewModel : QuecBaseViewModel() {

    /**
     * Shared service object; deviceListener is added in configWifi and removed in
     * unregisterDeviceListener or release.
     */
    private val configService = QuecDeviceNetConfigService

    //是否释放了资源
    private var isDestroyed = false

    /**
     * productKey and deviceKey identify the device both for startConfig and for matching BLE
     * disconnect events.
     */
    private var productKey = ""
    private var deviceKey = ""

    //当前网络模式
    private var mode: Int = 0

    //是否允许重试
    private var shouldRetry = true

    /**
     * Backing list that always ends with the switch item; screens see only the filtered copies
     * posted to wifiListData.
     */
    private val wifiList = mutableListOf<WifiDataBean>()

    val wifiListData = MutableLiveData<List<WifiDataBean>>()

    //wifi列表加载状态
    val wifiListLoadingData = MutableLiveData<Boolean>()

    //是否在配网
    val inConfigData = MutableLiveData<Boolean>()

    //当前选择的wifi
    val selectedWifiData = MutableLiveData<WifiDataBean>()

    //配网结果，null:成功，否则为失败原因
    val configResultData = MutableLiveData<SmartConfigException?>()

    //连接失败
    val connectFailedData = MutableLiveData<Boolean>()
    /**
     * Credentials of the latest configWifi call, saved only when verification succeeds.
     */
    private var configSsid: SsidBean? = null

    private var stateDisposable: QuecDisposable? = null

    //用于wifi扫描
    private var deviceClient: DeviceChannel? = null

    //用于wifi扫描
    private var wifiScanner: QuecGetWifiListFunc? = null
    /**
     * fetchWifiList uses the first non-null of deviceClient, pairBean and bleDeviceClient, in that
     * order.
     */
    private var bleDeviceClient: DeviceLink? = null
    private var pairBean: PairingDevice? = null

    //设备当前的ssid、rssi
    private var deviceCurrentSsid = ""
    /**
     * Kept as the raw data-point string; refreshCurrentWifi parses it with toLongOrDefault, so a
     * non-numeric value becomes 0.
     */
    private var deviceCurrentRssi = ""


    /**
     * Last seen phone SSID, used to skip repeated checks and to mark isPhoneUse.
     */
    private var currentPhoneSsid = ""

    fun release() {
        // Setting isDestroyed makes a pending fetchWifiList callback return before it touches
        // LiveData.
        isDestroyed = true
        stateDisposable?.let {
            it.remove()
        }

        wifiScanner?.stop()
        configService.removeListener(deviceListener)
        configService.cancelAll()
    }

    fun init(
        pk: String,
        dk: String,
        client: DeviceChannel?,
        pairBean: PairingDevice?,
        bleDeviceClient: DeviceLink?,
        mode: Int
    ) {
        log("init, pk: $pk, dk: $dk, mode: $mode")
        this.deviceClient = client
        productKey = pk
        deviceKey = dk
        this.pairBean = pairBean
        this.bleDeviceClient = bleDeviceClient
        this.mode = mode

        // With an empty pk, the keys come from the pairing record first, else from a
        // QuecBleClient; any other link leaves them empty.
        if (pk.count() == 0) {

            if (pairBean != null) {
                productKey = pairBean.bleDevice.productKey
                deviceKey = pairBean.bleDevice.deviceKey
            } else if (bleDeviceClient is QuecBleClient) {
                productKey = bleDeviceClient.getPk()
                deviceKey = bleDeviceClient.getDk()
            }

            log("init2, pk: $pk, dk: $dk, mode: $mode")
        }

        // Reacts only when b is false and both keys match this device; the disposable is kept so
        // release can remove the listener.
        stateDisposable = BleScanManager
            .addConnectionListener { _pk: String, _dk: String, b: Boolean ->
                if (!b && deviceKey == _dk && productKey == _pk) {
                    log("ble connect state change: $b")

                    log("wifiConfigLoadingData.value: ${inConfigData.value}")
                    // A disconnect of the matched device turns retrying off. If no
                    // configuration is running, connectFailedData is posted at once.
                    shouldRetry = false
                    val value = inConfigData.value
                    if (value != true) {
                        connectFailedData.postValue(true)
                    }
                }
            }

        //清理wifi记录
        WifiRecordUtils.clear()
        // loadWifiList is asynchronous, so the switch item and refreshCurrentWifi run at once with
        // the device SSID still empty, and the loaded list replaces them later.
        loadWifiList()
        wifiList.add(WifiUtils.createWifiSwitchItem())
        refreshCurrentWifi()
    }

    //是否为局域网模式
    fun isLocalConfigMode() = mode == 1 || mode == 2

    fun getMode() = mode

    /**
     * Re-sorts only when the phone SSID changed and no configuration is running; the matching
     * entry gains the phone-use bonus in computeWifiScore.
     */
    fun checkPhoneWifi(context: Context) {
        val phoneWifi = DeviceUtil.getConnectedWifi(context)
        log("checkCurrentWifi, current phone ssid: " + phoneWifi.ssid)

        if (currentPhoneSsid == phoneWifi.ssid) {
            log("currentPhoneWifiData: " + currentPhoneSsid + " not change")
            return
        }
        currentPhoneSsid = phoneWifi.ssid

        //配网过程中不进行刷新列表
        if (isInConfig()) {
            return
        }

        val wifiList = wifiListData.value
        if (wifiList != null) {
            for (item in wifiList) {
                item.isPhoneUse = item.wifiInfo.ssid == phoneWifi.ssid
            }

            val finalList = wifiList.sortedWith(WifiPriorityComparator(this))
            wifiListData.postValue(finalList)
        }
    }

    fun configWifi(ssid: String, pwd: String) {
        log("configWifi ssid: $ssid")

        // The flag is posted before anything else so refreshCurrentWifi and checkPhoneWifi stop
        // changing the selection during configuration.
        inConfigData.postValue(true)
        selectWifiBySsid(ssid)
        configSsid = SsidBean(ssid, pwd)


        // Registering before startConfig ensures the verification callback is not missed.
        configService.addListener(deviceListener)
        configService.startConfig(
            listOf(
                QuecDeviceModel(
                    productKey, deviceKey
                )
            ), ssid, pwd
        )
    }

    /**
     * A listed SSID is selected and dropped from the displayed copy (wifiList itself is
     * untouched); an unknown SSID gets a synthetic entry with rssi 100.
     */
    private fun selectWifiBySsid(targetSsid: String) {
        var selectedWifi = wifiList.firstOrNull { it.wifiInfo.ssid == targetSsid }
        if (selectedWifi != null) {
            //在列表中找到wifi，移除
            val finalList: List<WifiDataBean> = wifiList.filter { it.wifiInfo.ssid != targetSsid }
            wifiListData.postValue(finalList)
        } else {
            val wifiInfo = WifiInfo2()
            wifiInfo.ssid = targetSsid
            wifiInfo.rssi = 100
            selectedWifi = WifiDataBean(wifiInfo)
        }

        selectedWifiData.postValue(selectedWifi)
    }

    /**
     * 等待配网结果
     */
    private fun isInConfig(): Boolean {
        // postValue applies on the main thread later, so this reads only values already delivered.
        val ret = inConfigData.value == true
        log("isInConfig: $ret")
        return ret
    }

    /**
     * 计算wifi排序分值，分值越小越靠前
     */
    internal fun computeWifiScore(item: WifiDataBean): Long {
        //使用信号值进行从大到小排序
        var score = -item.wifiInfo.rssi
        //手机当前连接的wifi优先
        if (item.isPhoneUse) {
            // Example: rssi -50 on the phone's network gives 50 - 10000 = -9950, and a saved
            // password makes it -10950, ahead of any plain entry.
            score -= 10000
        }
        //保存过密码的wifi优先
        if (item.savePwd.isNotEmpty()) {
            // For typical negative dBm readings, signal adds at most a few hundred, so a saved
            // password outranks signal, and phone use outranks both.
            score -= 1000
        }
        //输入项排在最后
        return if (item.wifiInfo.isInput) score + 20000 else score
    }

    /**
     * Chains two device queries: current status first, then the Wi-Fi list, which is fetched only
     * if the status step succeeds.
     */
    fun loadWifiList() {
        log("loadWifiList")
        wifiListLoadingData.postValue(true)


        queryDeviceWifiInfo {
            if (!it.isSuccess) {
                return@queryDeviceWifiInfo
            }

            //查询wifi列表
            fetchWifiList { ret ->

                if (isDestroyed) {
                    // After release, results are dropped without posting.
                    log("loadWifiList end")
                    return@fetchWifiList
                }

                //取消正在显示的loading
                wifiListLoadingData.postValue(false)
                setLoading(false)

                if (ret.isSuccess) {
                    // Stored passwords are read from JSON under "wifi_data"; when fromJson yields
                    // null, an empty list is used.
                    val spString =
                        PreferenceHelper.instance()
                            .getString("wifi_data", "")

                    val data: List<SsidBean> = Gson().fromJson(
                        spString, SsidListType().getType()
                    ) ?: emptyList()

                    // Entries with a null or empty SSID are dropped before anything else.
                    val validList = ret.data
                        .filter { !it.ssid.isNullOrEmpty() }

                    val retList = validList.map {
                        ConfirmDialog.WifiItem(
                            it.ssid, it.pwd, it.rssi, 0, it.encryptType
                        )
                    }

                    // Records the full scan, duplicates included, before deduplication.
                    WifiRecordUtils.setDeviceScanResults(retList)


                    // distinctBy keeps the first entry of each SSID, so repeated SSIDs from the
                    // device collapse into one.
                    val finalList = validList.distinctBy { it.ssid }.map {
                        val isUse = currentPhoneSsid == it.ssid
                        //获取wifi密码
                        val existWifiData = data.find { wifi -> wifi.ssid == it.ssid }
                        WifiDataBean(
                            wifiInfo = it,
                            isPhoneUse = isUse,
                            savePwd = existWifiData?.pwd ?: ""
                        )
                    }.sortedWith(
                        WifiPriorityComparator(this)
                    )
                    log("device ret wifi list count: ${ret.data.size} ,final count: ${finalList.size}")

                    // The switch item is appended after sorting, so it stays last.
                    wifiList.clear()
                    wifiList.addAll(finalList)
                    wifiList.add(WifiUtils.createWifiSwitchItem())

                    refreshCurrentWifi()
                    return@fetchWifiList
                }

                // Any failed list query is passed to handleResult.
                handleResult(ret)
            }
        }

    }

    /**
     * 查询设备当前连接的wifi，如果非配网状态，则更新到列表中
     */
    private fun refreshCurrentWifi() {
        // Selection prefers the list entry matching the device SSID, then a synthetic entry built
        // from device status, and changes nothing when the SSID is empty or configuration is
        // running. The list is posted either way, without the device's SSID.
        log("checkCurrentDeviceWifi")

        val foundWifi = wifiList.find { it.wifiInfo.ssid == deviceCurrentSsid }
        //优先从列表里找
        if (!isInConfig()) {
            if (foundWifi != null) {
                log("use data from wifi list")
                selectedWifiData.postValue(foundWifi)
            } else if (deviceCurrentSsid.count() > 0) {
                //最后使用设备数据
                log("use data from current status")
                val wifiInfo = WifiInfo2().apply {
                    ssid = deviceCurrentSsid
                    rssi = deviceCurrentRssi.toLongOrDefault(0L)
                }
                selectedWifiData.postValue(WifiDataBean(wifiInfo))
            }
        }

        //从列表中移除配网成功的wifi
        val finalList: List<WifiDataBean> = wifiList.filter {
            it.wifiInfo.ssid != deviceCurrentSsid
        }
        wifiListData.postValue(finalList)
    }

    /**
     * 查询设备当前连接的wifi信息
     */
    private fun queryDeviceWifiInfo(callback: QuecSimpleCallBack) {

        // The two data points requested; the reply arrives as a DeviceStatus carrying ssid and
        // signal_strength.
        val dataPointModel1 = QuecIotDataPointsModel.DataModel().apply {
            id = 3
            dataType = "2"
        }
        val dataPointModel2 = QuecIotDataPointsModel.DataModel().apply {
            id = 8
            dataType = "2"
        }

        val dps = listOf(dataPointModel1, dataPointModel2)

        //读取设备信息
        deviceClient?.queryDataPointsByType(
            SendMode.QuecIotDataSendModeBLE,
            dps
        ) { result: QuecResult<DeviceStatus?> ->
            if (result.isSuccess) {
                // Missing fields become empty strings, which leaves the selection unchanged in
                // refreshCurrentWifi.
                deviceCurrentSsid = result.data?.ssid ?: ""
                deviceCurrentRssi = result.data?.signal_strength ?: ""

                log("deviceCurrentSsid: $deviceCurrentSsid - [$deviceCurrentRssi]")
                callback.onResult(QuecResult(true, 0))
            } else {
                //取消正在显示的loading
                wifiListLoadingData.postValue(false)
                setLoading(false)
                handleResult(result)
            }
        } ?: run {
            // Without a channel, success is reported at once so fetchWifiList can still use the
            // other handles; the device SSID keeps its earlier value.
            callback.onResult(QuecResult(true, 0))
        }
    }

    //获取配网的wifi列表
    private fun fetchWifiList(callback: QuecCallback<List<WifiInfo2>>) {

        deviceClient?.also {
            it.queryWifiInfo(SendMode.QuecIotDataSendModeBLE, callback)
            // Each branch returns, so only one source is queried per call.
            return
        }

        pairBean?.also {
            DevicePairingService.queryChannelList(it, callback)
            return
        }

        bleDeviceClient?.also {
            val deviceClient = it as QuecBleClient
            // Kept in a field so release can stop the scan.
            wifiScanner = QuecGetWifiListFunc(deviceClient.getPk(), deviceClient.getDk(), deviceClient, callback)
            wifiScanner?.start()

            return
        }

        // With no handle at all, the failure result goes through loadWifiList to handleResult.
        callback.onResult(QuecResult(false, null, -1, "no deviceClient"))
    }

    private val deviceListener: ProvisionCallback = object : ProvisionCallback {
        override fun onDeviceReady(device: QuecDeviceModel) {
        }

        override fun onDeviceConnected(device: QuecDeviceModel, client: DeviceLink) {
            log("onNeedSsid")
        }

        override fun onDeviceVerified(
            device: QuecDeviceModel,
            result: Boolean,
            e: SmartConfigException?
        ) {
            // Success saves the credentials and posts null, which marks success in
            // configResultData.
            if (result) {
                //成功，保存密码
                configSsid?.also {
                    DeviceUtil.saveWifiData(it)
                }
                configResultData.postValue(null)
            } else {
                // shouldRetry turns false after a disconnect of this device, and a failure is then
                // reported as a connection failure instead.
                if (shouldRetry) {
                    configResultData.postValue(e)
                    // The delay lets the main-thread work queued by unregisterDeviceListener clear
                    // inConfigData first, so refreshCurrentWifi can restore the selection.
                    ThreadUtils.postMainDelayed(200) {
                        refreshCurrentWifi()
                    }
                } else {
                    connectFailedData.postValue(true)
                }
            }

            // Every verification result, success or failure, ends the configuration run.
            unregisterDeviceListener()
        }
    }

    /**
     * The listener is removed at once; cancelling and resetting the flags are deferred to the main
     * thread.
     */
    fun unregisterDeviceListener() {
        configService.removeListener(deviceListener)
        ThreadUtils.postMain {
            configService.cancelAll()
            inConfigData.postValue(false)
            setLoading(false)
        }
    }

    private fun log(message: String) {
        Logger2.info("QuecDeviceNetConfigViewModel", message)
    }

    companion object
}
