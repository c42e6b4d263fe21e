/*
 * Scans for nearby Bluetooth devices, decides which ones may be offered for adding, and pairs the
 * chosen ones one after another. connectDevice starts a BLE scan, and each result goes to
 * onDeviceFound. That method filters on the advertised flags, fetches cloud binding info once per
 * device hash, and reports accepted devices through onStart on every registered ConfigCallback.
 * startConfig fills runPairDeviceMap with one PairingClient per unique key. startPairing then
 * awaits those clients in turn on an IO coroutine and removes each one after its attempt ends. The
 * scan caches are cleared when a scan starts and when it stops. While pairing runs, a Bluetooth
 * state receiver stays registered, and turning Bluetooth off cancels everything through
 * innerBleClose.
 */
package com.galrenex.sdk.smart.config.manager

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import app.ble.info.QuecBleDevice
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.FamilyUtils
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2
import com.galrenex.sdk.smart.config.R
import com.galrenex.sdk.smart.config.broadcast.QuecBluetoothReceiver
import com.galrenex.sdk.smart.config.client.PairingClient
import com.galrenex.sdk.smart.config.repository.QuecDevicePairingHttpRepository
import com.galrenex.sdk.smart.config.utils.DeviceUtils
import logger.Logger2
import device.pairing.PairingDevice
import device.pairing.PairingError
import device.provision.ProvisionService
import device.smartconfig.ConfigCallback
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

/**
 * 设备配网
 */
object DevicePairingService: ProvisionService {

    /**
     * A copy-on-write list lets listeners be added or removed while scan callbacks and pairing
     * clients iterate over it.
     */
    private val pairingListeners = CopyOnWriteArrayList<ConfigCallback>()
    /**
     * Set just before the pairing coroutine starts, and cleared by its onFinally block or by
     * release. The loop checks it between clients, so clearing it stops the loop once the current
     * client finishes.
     */
    private var pairingRunning = false
    /**
     * Keyed by QuecBleDevice.uniqueKey, so a device that is already queued is not added a second
     * time.
     */
    private var runPairDeviceMap: ConcurrentMap<String, PairingClient> = ConcurrentHashMap()
    private var bluetoothReceiver: QuecBluetoothReceiver? = null
    /**
     * Hash codes of scanned devices whose cloud lookup succeeded, or failed with a no-address
     * message or code 5041. These devices are not looked up again during the current scan.
     */
    private val queriedDeviceHashes = HashSet<Int>()
    /**
     * Devices accepted after a cloud lookup, keyed by the same hash. A repeated advertisement
     * re-sends onStart from here without a new request.
     */
    private val foundDevices = HashMap<Int, PairingDevice>()
    private val loggedInfoKeys = HashSet<String>()

    override fun init(context: Context) {
        BleScanManager.init(context)
    }

    override fun addScanListener(listener: ConfigCallback?) {
        Logger2.info("QuecDevicePairingService", "addPairingListener: $listener")
        // A null listener is logged and then ignored.
        listener ?: return
        pairingListeners.add(listener)
    }

    override fun removeScanListener(listener: ConfigCallback?) {
        Logger2.info("QuecDevicePairingService", "removePairingListener: $listener")
        listener ?: return
        pairingListeners.remove(listener)
    }


    fun queryChannelList(deviceBean: PairingDevice, callback: QuecCallback<List<WifiInfo2>>) {
        // Matches the queued client by uniqueKey rather than by object identity. A device that was
        // never queued, or whose attempt already ended and was removed, gets failure code -3.
        runPairDeviceMap.values.find { it.device.bleDevice.uniqueKey == deviceBean.bleDevice.uniqueKey }?.run { queryChannels(callback) }
            ?: callback.onResult(QuecResult(false, null, -3, "device not found"))
    }

    override fun startScan() {

    }

    override fun connectDevice(name: String?, mac: String?) {
        logInfo("scan", "start")
        ConfigSettings.updateServerUrlTrace(FamilyUtils.getFamilyId())

        // Clearing these caches means every device is looked up and logged again on each new scan.
        queriedDeviceHashes.clear()
        foundDevices.clear()
        loggedInfoKeys.clear()
        QuecDevicePairingHttpRepository.clearCache()
        QuecIotChannelManager.getInstance().setLogEnabled(true)
        BleScanManager.scanDeviceInternal(
            callback = { bleDevice ->
                try {
                    // An exception from one advertisement is logged and swallowed so the scan
                    // continues. This includes a non-numeric version string reaching toInt in
                    // onDeviceFound. A scanner failure instead calls stop().
                    onDeviceFound(bleDevice)
                } catch (e: Exception) {
                    Logger2.warn("QuecDevicePairingService", "handleScanDevice error")
                    Logger2.error("QuecDevicePairingService", e)
                }
            },
            failCallback = {
                Logger2.warn("QuecDevicePairingService", "扫描异常")
                Logger2.error("QuecDevicePairingService", it)
                stop()
            },
            name = name,
            mac = mac,
            isSupportOldDevice = true
        )
    }

    override fun stop() {
        // Only ends scanning and clears the scan caches. Queued pairing clients keep running;
        // release cancels them.
        logInfo("stopScan", "stop")
        BleScanManager.stopScan()

        queriedDeviceHashes.clear()
        foundDevices.clear()
        loggedInfoKeys.clear()
        QuecIotChannelManager.getInstance().setLogEnabled(false)
    }

    override fun startConfig(devices: List<PairingDevice>?, ssid: String?, pw: String?) {
        // Skips devices that have no productKey or deviceKey. If a pairing loop is already
        // running, startPairing returns early, but the new entries are still reached on a later
        // pass of that loop's outer while.
        QuecPureBleRestManager.stopAllResetBle()
        ConfigSettings.updateServerUrlTrace(FamilyUtils.getFamilyId())

        logInfo("startPairingByDevices", "开始配网")
        if (!devices.isNullOrEmpty()) {
            devices.forEach { device ->
                if (device.bleDevice.productKey.isEmpty()|| device.bleDevice.deviceKey.isEmpty()) {
                    logInfo("startPairingByDevices", "productKey or deviceKey is empty for device: $device")
                } else {
                    val deviceKey = device.bleDevice.uniqueKey
                    if (!runPairDeviceMap.containsKey(deviceKey)) {
                        // A device that is not direct-connect gets scanTimeout; a direct-connect
                        // device gets connectTimeout.
                        var timeout = if (!device.isDirectConnect) ConfigSettings.scanTimeout else ConfigSettings.connectTimeout
                        runPairDeviceMap[deviceKey] = PairingClient(device, ssid, pw, timeout, 0, pairingListeners)
                    } else {
                        logInfo("startPairingByDevices", "device is already added to pair map: $deviceKey")
                    }
                }
            }
            startPairing()
        } else {
            logInfo("startPairingByDevices", " device list is isNullOrEmpty")
        }
    }

    override fun release() {
        logInfo("cancelAllDevicePairing", "取消所有配网")
        // The flag is cleared before the clients are stopped, so the pairing loop takes no further
        // entries. The receiver is unregistered last.
        pairingRunning = false
        stop()
        runPairDeviceMap.values.forEach(PairingClient::stop)
        runPairDeviceMap.clear()

        QuecPureBleRestManager.stopAllResetBle()
        setBleReceiver(false)
    }

    private fun setBleReceiver(isOpen: Boolean) {
        Logger2.info("QuecDevicePairingService", "setBleReceiver: $isOpen")
        // At most one receiver is registered. When it reports Bluetooth off, innerBleClose runs.
        // Unregistering does nothing if no receiver is held.
        if (isOpen) {
            if (bluetoothReceiver == null) {
                val receiver = QuecBluetoothReceiver { isOn ->
                    if (!isOn) { innerBleClose()}
                }
                bluetoothReceiver = receiver
                QuecBaseApp.getInstance().registerReceiver(receiver, IntentFilter().apply {
                    addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                })
            }
        } else {
            bluetoothReceiver?.let { QuecBaseApp.getInstance().unregisterReceiver(it) }
            bluetoothReceiver = null
        }
    }


    private fun onDeviceFound(bleDevice: QuecBleDevice) {
        // Combines the id with the raw advertisement bytes, so logOnce suppresses repeats of the
        // same advertisement but logs again when its data changes.
        val logFlag = bleDevice.id + bleDevice.data.contentToString()
        /*
         * 缺少 productKey 或 deviceKey 时不配网
         */
        if (bleDevice.productKey.isEmpty() || bleDevice.deviceKey.isEmpty()) {
            logOnce(logFlag, "Incomplete device information: $bleDevice")
            return
        }
        logOnce(logFlag, "Pairing Find device: [${bleDevice.name}] $bleDevice")
        QuecPureBleRestManager.onDeviceDiscovered(bleDevice)
        val deviceBean = PairingDevice(bleDevice, null, null, null, 0)

        // An old-format device is reported at once under its advertised name, with no cloud lookup
        // and no bind check.
        if (bleDevice.isOldDevice) {
            deviceBean.deviceName = bleDevice.name
            pairingListeners.forEach { it.onStart(deviceBean) }
        } else {
            // For version 2 or lower, capabilitiesBitmask 4 uses isEnableBind, version "1" is
            // allowed only if not already Wi-Fi configured, and any other case uses isEnableBind.
            // For example, version "1" with bitmask 0 and isWifiConfig false is allowed. Version 3
            // and above passes here and is decided after the cloud lookup.
            val isAllowAdd = when {
                bleDevice.version.toInt() <= 2 -> {
                    when {
                        bleDevice.capabilitiesBitmask == 4 -> bleDevice.isEnableBind
                        // 兼容V1
                        bleDevice.version == "1" -> !bleDevice.isWifiConfig
                        else -> bleDevice.isEnableBind
                    }
                }
                else -> {
                    // 其他的走接口查询
                    true
                }
            }
            if (!isAllowAdd) {
                logOnce(logFlag + "no", "[${bleDevice.name}][${bleDevice.uniqueKey}] Not allow add device")
                return
            }
            // This placeholder name is the localized new-device text plus a suffix derived from
            // deviceKey. It is replaced once the cloud returns a product name.
            deviceBean.deviceName = "${QuecBaseApp.getInstance().getString(R.string.quec_new_device)}${DeviceUtils.getDeviceSuffix(bleDevice.deviceKey)}"
            val bleDeviceHash = bleDevice.hashCode()
            // The hash is recorded only when a result arrives, so advertisements seen before then
            // issue further fetchDeviceBindingInfo calls. A device rejected by isAddAllowed has
            // its hash recorded but no foundDevices entry, so nothing is re-emitted for it.
            if (!queriedDeviceHashes.contains(bleDeviceHash)) {
                QuecDevicePairingHttpRepository.fetchDeviceBindingInfo(bleDevice.productKey, bleDevice.deviceKey) {
                    onDeviceInfoResult(bleDeviceHash, bleDevice, deviceBean, it)
                }
            } else {
                foundDevices[bleDeviceHash]?.let { found -> pairingListeners.forEach { it.onStart(found) } }
            }
        }
    }

    /** 去重后的数据回调 */
    private fun onDeviceInfoResult(bleDeviceHash: Int, bleDevice: QuecBleDevice, deviceBean: PairingDevice, result: QuecResult<QuecDevicePairingHttpRepository.DeviceInfo>) {
        if (result.isSuccess) {
            // The hash is recorded before the allow check, so a rejected device is not queried
            // again during this scan.
            queriedDeviceHashes.add(bleDeviceHash)
            val data = result.data!!
            if (!isAddAllowed(data, bleDevice)) {
                logInfo("handleScanDevice", "[${bleDevice.name}][${bleDevice.uniqueKey}] not allow add, bindingInfo: ${data.bindingInfo}")
                return
            }
            deviceBean.apply {
                productLogo = data.productLogo
                productName = data.productName
                bindingMode = data.bindingMode
                isActiveBluetooth = data.activeBluetooth
                bindingInfo = data.bindingInfo
                displayNearBindGuide = data.displayNearBindGuide
                itemCode = data.itemCode
                // For BLE V1, activeBindingMode is 1 when capabilitiesBitmask is 4 and 3
                // otherwise. Other versions take the cloud value.
                if (this.bleDevice.bleVersion == QuecBleDevice.BleVersion.V1) {
                    activeBindingMode = if (this.bleDevice.capabilitiesBitmask != 4) {
                        3
                    } else {
                        1
                    }
                } else {
                    activeBindingMode = data.activeBindingMode
                }
                if (!TextUtils.isEmpty(data.productName)) {
                    deviceName = "${data.productName}${DeviceUtils.getDeviceSuffix(bleDevice.deviceKey)}"
                } else {
                    Logger2.warn("QuecDevicePairingService", "pk:${this.bleDevice.productKey} The product name is empty! Check whether the configuration is successful！")
                }

                foundDevices[bleDeviceHash] = this
                pairingListeners.forEach { it.onStart(this) }
            }
        }  else {
            logInfo("handleScanDevice", "Failed to obtain device information")
            // Other lookup failures leave the hash unrecorded, so the next advertisement retries
            // the lookup.
            if (result.msg?.contains("No address associated") == true || result.code == 5041) {
                queriedDeviceHashes.add(bleDeviceHash)
            }
        }
    }

    private fun isAddAllowed(info: QuecDevicePairingHttpRepository.DeviceInfo, bleDevice: QuecBleDevice): Boolean {
        // V1 devices are always allowed. Otherwise a device counts as bound if it reports isBind
        // or if the cloud bindingInfo is anything but 1. bindingMode 2 needs an unbound device
        // with isEnableBind; other modes need only isEnableBind. In either case an unbound device
        // without isEnableBind is also allowed when displayNearBindGuide is 1. For example,
        // bindingMode 2, bindingInfo 1, isBind false, isEnableBind false and displayNearBindGuide
        // 1 gives false || true, so the device is allowed.
        if (bleDevice.bleVersion == QuecBleDevice.BleVersion.V1) {
            return true
        }
        var cloudBind = info.bindingInfo != 1
        // 最终绑定状态
        var isBind = bleDevice.isBind || cloudBind

        logInfo("checkIsAddAble", "[${bleDevice.name}][${bleDevice.uniqueKey}] local bind: ${bleDevice.isBind} ,cloud bind: $cloudBind ,final bind: $isBind ,isEnableBind: ${bleDevice.isEnableBind}, bindingMode: ${info.bindingMode}, displayNearBindGuide: ${info.displayNearBindGuide}")


        val finalAdd = if (info.bindingMode == 2) {
                    (!isBind && bleDevice.isEnableBind)
            } else {
                    bleDevice.isEnableBind
            } || (info.displayNearBindGuide == 1 && !isBind && !bleDevice.isEnableBind)
        return finalAdd
    }

    /*
     * 只允许打印一次日志
     * 配网模式是否允许添加设备-> 打印一次
     * 信息不完整-> 打印一次
     */
    private fun logOnce(code: String, info: String) {
        // The key includes the message hash, so the same code with different text is logged
        // separately. The set is cleared whenever a scan starts or stops.
        val key = "$code${info.hashCode()}"
        if (key !in loggedInfoKeys) {
            loggedInfoKeys += key
            Logger2.info("QuecDevicePairingService", info)
        }
    }

    fun queryPairingState(deviceBean: PairingDevice, callback: QuecCallback<Int>) {
        // Uses the same uniqueKey lookup as queryChannelList, with the same -3 result when no
        // client is found.
        runPairDeviceMap.values.find { it.device.bleDevice.uniqueKey == deviceBean.bleDevice.uniqueKey }?.run { queryStatus(callback) }
            ?: callback.onResult(QuecResult(false, null, -3, "device not found"))
    }

    private fun startPairing() {
        //如果为空，将无法继续进行配网
        if (runPairDeviceMap.isEmpty()) {
            logInfo("startPairing", "runPairDeviceMap 为空, 不开启配网")
            return
        } else if (pairingRunning) {
            logInfo("startPairing", "配网任务正在执行中，请勿重复调用")
            return
        }
        pairingRunning = true
        setBleReceiver(true)
        QuecScope.safeLaunch(Dispatchers.IO, onFinally = {
            pairingRunning = false
            runPairDeviceMap.clear()
            logInfo("startPairing", "配网任务已经全部结束")
            setBleReceiver(false)
        }) {
            // Stays null until a Wi-Fi password error occurs on a client that has a non-empty
            // password. From then on that password is passed to every later client in this loop.
            var password: String? = null
            while (pairingRunning && runPairDeviceMap.isNotEmpty()) {
                val iterator = runPairDeviceMap.entries.iterator()
                while (pairingRunning && iterator.hasNext()) {
                    val entry = iterator.next()
                    try {
                        entry.value.setWifiPassword(password)
                        entry.value.awaitPairing()
                    } catch (e: Exception) {
                        logWithChannel("startPairing", entry.value.device.bleDevice.uniqueKey, "配网失败: $e")
                        if (e is PairingError && e.type == PairingError.PairingErrorType.QUEC_PAIRING_WI_FI_PASSWORD_ERROR) {
                            logInfo("startPairing", "配网失败, 密码错误: ${entry.value.password}")
                            if (entry.value.password?.isNotEmpty() == true) {
                                password = entry.value.password
                            }
                        }
                    } finally {
                        // Removing the entry in finally means each client is awaited once, whether
                        // it succeeded or threw.
                        runPairDeviceMap.remove(entry.key)
                    }
                    delay(500)
                }
            }
        }
    }

    private fun innerBleClose() {
        logInfo("innerBleClose", "close")
        // The clients are copied before release, because release clears the map. Clients that are
        // not yet closed are then closed with the BLE_CLOSE error type.
        val values: MutableList<PairingClient> = ArrayList<PairingClient>()
        values.addAll(runPairDeviceMap.values)
        release()
        values.forEach {
            if (!it.isClosed) {
                it.close(PairingError.PairingErrorType.QUEC_PAIRING_BLE_CLOSE)
            }
        }
    }

    fun updateWifiCredentials(ssid: String, pwd: String) {
        // Reaches only clients still queued; clients already removed after their attempt are
        // unaffected.
        runPairDeviceMap.entries.forEach { it.value.updateWifi(ssid, pwd) }
    }

    private fun logInfo(funName: String, msg: String) {
        Logger2.info("QuecDevicePairingService", "$funName::$msg")
    }

    private fun logWithChannel(funName: String, channelId: String, msg: String) {
        Logger2.info("QuecDevicePairingService", "$funName::[$channelId]::$msg")
    }
}
