/*
 * Runs BLE scanning through the shared multi-connection service singleton and turns raw scan
 * results into QuecBleDevice objects for the caller. It also fans out command, transparent and
 * connection events to registered listeners. Each scan builds a ScanCallback that keeps the
 * original arguments. When a scan error carries a near retry suggestion, the same scan is
 * re-posted on the main thread, and the pending task is stored in retryRunnable so the next scan
 * or stopScan cancels it. init hands the context to the service once.
 */
package com.galrenex.app.blesdk.v2.impl

import android.content.Context
import bleconfig.BleUuids
import app.ble.info.QuecBleDevice
import com.polidea.rxandroidble2.exceptions.BleScanException
import app.ble.multi.MultiConnectionBleServiceImpl
import app.ble.multi.ScanResultCallback
import ble.transfer.DeviceLink
import bletransfer.DeviceScanner
import ble.transfer.FileTransfer
import com.galrenex.app.blesdk.ble.ScanDevice
import com.galrenex.basic.common.entity.QuecDisposable
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvTransparentModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * BLE 设备扫描与连接分发。
 *
 * 1. [scanDeviceInternal] 负责设备扫描、设备过滤与扫描异常重试。
 * 2. [createDeviceConnection] 负责把 `QuecBleDevice` 转成底层 `DeviceLink`。
 * 3. [init] / [stopScan] / [createClient] 负责 BLE 初始化、扫描停止与客户端创建。
 * 4. 命令、透传、连接状态通过本地监听器扇出。
 */
object BleScanManager : DeviceScanner {

    /**
     * Set on the first init call and never cleared, so later calls, even with another context,
     * only log and return.
     */
    private var initialized: Boolean = false
    /**
     * Pending delayed rescan posted by ScanCallback.onScanError, kept so a new scan or stopScan
     * can cancel it before it fires.
     */
    private var retryRunnable: Runnable? = null
    /**
     * Copy-on-write lists: each dispatch loop walks a snapshot, so a listener disposing itself
     * during dispatch does not disturb the loop in progress.
     */
    private val commandListeners = CopyOnWriteArrayList<(String, String, QuecTtlvCommandModel) -> Unit>()
    private val transparentListeners = CopyOnWriteArrayList<(String, String, QuecTtlvTransparentModel) -> Unit>()
    private val transparentCallbacks = CopyOnWriteArrayList<(String, String, QuecTtlvTransparentModel) -> Unit>()
    private val connectionListeners = CopyOnWriteArrayList<(String, String, Boolean) -> Unit>()


    override fun scanDevice(
        callback: (QuecBleDevice) -> Unit,
        failCallback: ((Throwable) -> Unit)?,
        name: String?,
        mac: String?
    ) {
        // This public entry never enables the old-device name fallback; that needs
        // scanDeviceInternal with true.
        scanDeviceInternal(callback, failCallback, name, mac, false)
    }

    /**
     * BLE 初始化，只执行一次。
     */
    fun init(context: Context) {
        log("init")
        if (initialized) {
            return
        }
        initialized = true
        MultiConnectionBleServiceImpl.getInstance().withContext(context)
    }

    /**
     * 扫描设备，开始前取消待执行的重试。
     * - 当 `isSupportOldDevice = false` 时，只接受广播解析出的、厂商标识匹配的设备。
     * - 当 `isSupportOldDevice = true` 时，广播无法解析的设备再按扫描名解析。
     */
    fun scanDeviceInternal(
        callback: (QuecBleDevice) -> Unit,
        failCallback: ((Throwable) -> Unit)?,
        name: String?,
        mac: String?,
        isSupportOldDevice: Boolean
    ) {
        log("scanDevice")
        // Cancelling first stops a queued retry from an earlier scan from restarting scanning with
        // its old callback after this scan has begun.
        retryRunnable?.let {
            ThreadUtils.cancelMainTask(it)
            retryRunnable = null
        }
        // Only the scan filter gets the normalized MAC; the raw mac goes into ScanCallback and is
        // normalized again if a retry re-enters here.
        MultiConnectionBleServiceImpl.getInstance().scan(name, AutoUiState.normalizeMac(mac), ScanCallback(callback, isSupportOldDevice, failCallback, name, mac))
    }

    /**
     * 停止扫描并取消待执行的重试。
     */
    fun stopScan() {
        log("stopScanDevice")
        retryRunnable?.let {
            ThreadUtils.cancelMainTask(it)
            retryRunnable = null
        }
        MultiConnectionBleServiceImpl.getInstance().stopScan()
    }

    /**
     * 命令扇出，跳过 0x7038 命令。
     */
    fun dispatchCommand(pk: String, dk: String, data: QuecTtlvCommandModel) {
        if (data.cmd != 0x7038) {
            for(listener in commandListeners) {
                listener(pk, dk, data)
            }
        }
    }

    /**
     * 透传回调扇出。
     */
    fun dispatchTransparentCallbacks(pk: String, dk: String, data: QuecTtlvTransparentModel) {
        for(listener in transparentCallbacks) {
            listener(pk, dk, data)
        }
    }

    /**
     * 透传扇出。
     */
    fun dispatchTransparent(pk: String, dk: String, data: QuecTtlvTransparentModel) {
        for(listener in  transparentListeners) {
            listener(pk,dk,data)
        }
    }

    /**
     * 连接状态扇出。
     */
    fun dispatchConnectionState(pk: String, dk: String, isConnected: Boolean) {
        for(listener in connectionListeners) {
            listener(pk, dk, isConnected)
        }
    }

    /**
     * 订阅命令 TLV。
     */
    fun addCommandListener(listener: (String, String, QuecTtlvCommandModel) -> Unit): QuecDisposable {
        commandListeners.add(listener)
        // Disposing removes one matching entry; a lambda registered twice stays registered once
        // after a single dispose.
        return QuecDisposable {
            commandListeners.remove(listener)
        }
    }

    /**
     * 订阅透传 TLV。
     */
    fun addTransparentListener(listener: (String, String, QuecTtlvTransparentModel) -> Unit): QuecDisposable {
        transparentListeners.add(listener)
        return QuecDisposable {
            transparentListeners.remove(listener)
        }
    }

    /**
     * 订阅设备连接状态。
     */
    fun addConnectionListener(listener: (String, String, Boolean) -> Unit): QuecDisposable {
        connectionListeners.add(listener)
        return QuecDisposable {
            connectionListeners.remove(listener)
        }
    }

    /**
     * 把设备模型拆开成底层连接需要的最小标识。
     */
    fun createDeviceConnection(device: QuecBleDevice): DeviceLink {
        // Every device gets the same data characteristic UUID; only id, productKey and deviceKey
        // vary.
        return QuecBleClient(device.id, BleUuids.dataCharacterUuid, device.productKey, device.deviceKey)
    }

    fun createClient(bleClient: DeviceLink): FileTransfer {
        return BleFileClient(bleClient)
    }

    internal class ScanCallback(
        private val callback: (QuecBleDevice) -> Unit,
        private val isSupportOldDevice: Boolean,
        private val failCallback: ((Throwable) -> Unit)?,
        private val name: String?,
        private val mac: String?
    ) : ScanResultCallback {
        override fun onScanResult(scanDevice: ScanDevice?) {
            // A null result is ignored without calling either callback.
            if (scanDevice != null) {
                val device = QuecBleDevice.fromAdvertisement(scanDevice.name, scanDevice.mac, scanDevice.manufacturer_specific_data, scanDevice.customData)
                // A device parsed from the advertisement but carrying any other tag is dropped,
                // and the scan-name fallback is not tried for it.
                if (device != null && device.tag == "QUEC") {
                    callback.invoke(device)
                } else if (isSupportOldDevice && device == null) {
                    val name = scanDevice.name
                    val mac = scanDevice.mac
                    // Fallback parse from scan name, MAC and manufacturer data; customData is not
                    // used here, and a null result is skipped.
                    val device = QuecBleDevice.fromScanName(name, mac, scanDevice.manufacturer_specific_data)
                    device?.let(callback::invoke)
                }
            }
        }

        override fun onScanError(throwable: Throwable) {
            log("scan fail: $throwable")
            if (throwable is BleScanException) {
                // Wait is the suggested retry time minus now plus a one-second margin, e.g. a
                // suggestion 5000 ms ahead gives about 6000 ms; no suggestion leaves it null.
                val wait = throwable.retryDateSuggestion?.time?.let { it - System.currentTimeMillis() + 1000 }
                // Only waits from 1 to 59999 ms are retried; a suggestion more than about 59 s
                // ahead, or over 1 s in the past, goes to failCallback.
                if (wait != null && wait in 1L until 60000L) {
                    log("scan fail, wait time: $wait")
                    // The retry re-enters scanDeviceInternal with the same arguments, which clears
                    // this stored handle and creates a fresh ScanCallback.
                    retryRunnable = ThreadUtils.postMainDelayed(wait) {
                        log("retry scan")
                        scanDeviceInternal(callback, failCallback, name, mac, isSupportOldDevice)
                    }
                } else {
                    failCallback?.invoke(throwable)
                }
            } else {
                // Errors other than BleScanException are never retried.
                failCallback?.invoke(throwable)
            }
        }
    }
}
