/*
 * Wraps one device's IoT channel behind the DeviceChannel interface and keeps one wrapper per
 * channelId in a shared registry. Callers get instances through getOrCreateClient or findClient,
 * which store them by channelId. The companion registers a single channel listener that looks
 * clients up in that registry to route incoming data and status changes to each client's
 * listeners. Outgoing calls go to the QuecIotChannelManager singleton using the channelId and keys
 * of the held device model, and SDK result callbacks are adapted into QuecResult values.
 * Connecting-state events are wired per instance when it is constructed.
 */
package device.channel

import app.iot.util.ConnectingState
import app.iot.util.DeviceInfoFetcher
import app.iot.util.OnConnectingChangeListener
import logger.Logger2
import ble.transfer.DeviceLink
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager
import com.galrenex.sdk.iot.channel.kit.chanel.BleChannelManagerEx
import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode
import com.galrenex.sdk.iot.channel.kit.model.QuecBleVersion
import com.galrenex.sdk.iot.channel.kit.model.QuecIotChannelExtraData
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import family.theme.callback.RequestCallback
import kotlin.Unit
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The public constructor can make an instance outside the registry. Such an instance still gets
 * connecting-state events from its own init block, but no data or status events, because the
 * companion listener only finds clients stored in clients.
 */
class DeviceClient(private var device: QuecDeviceModel) : DeviceChannel {

    private val channelKit = QuecIotChannelManager.getInstance()
    /**
     * Copy-on-write, so the dispatch loops in the companion listener and the init block iterate a
     * snapshot. A listener that registers or unregisters during a callback does not disturb the
     * loop in progress.
     */
    private val listeners = CopyOnWriteArrayList<DeviceChannel.DeviceListener>()

    /**
     * Every line is tagged with the channelId, so logs from several devices can be told apart.
     */
    private fun log(info: String) {
        Logger2.info("QuecDeviceClient", "[${device.channelId}] $info")
    }

    /**
     * Returns the same object as getDevice, which setDevice merges into rather than replaces.
     */
    fun getDeviceModel(): QuecDeviceModel {
        return device
    }

    override fun registerListener(listener: DeviceChannel.DeviceListener) {
        log("addListener")
        // Registering the same listener twice is ignored, so each listener gets one call per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun unregisterListener(listener: DeviceChannel.DeviceListener) {
        log("removeListener")
        // Removing a listener that was never added does nothing.
        listeners.remove(listener)
    }

    override fun setDevice(device: QuecDeviceModel) {
        log("updateDeviceInfo")
        // The field is never reassigned, so references from getDevice() stay the same object; the
        // new model is handed to DeviceInfoFetcher with the current one.
        DeviceInfoFetcher.mergeDeviceInfo(this.device, device)
    }

    override fun getDevice(): QuecDeviceModel {
        return device
    }

    override fun getConnectionState(): Int {
        // The mask is read from the kit on each call; nothing is cached here.
        return channelKit.getChannelMask(device.channelId)
    }

    override fun unbindDevice() {
        // Addresses the device by productKey and deviceKey rather than by channelId.
        channelKit.removeBleDevice(device.productKey, device.deviceKey)
    }

    override fun connect() {
        // Same call as setDefaultMode, with the mode fixed to auto.
        channelKit.startDeviceChannel(QuecBaseApp.getInstance(),
            device,
            SendMode.QuecIotDataSendModeAuto
        )
    }

    override fun disconnect() {
        // Both transports are closed for this channelId, BLE first and then Wi-Fi.
        channelKit.closeChannel(device.channelId, ChannelType.QuecIotChannelTypeBLE.getVal())
        channelKit.closeChannel(device.channelId, ChannelType.QuecIotChannelTypeWifi.getVal())
    }

    override fun setChannelType(type: ChannelType) {
        channelKit.closeChannel(device.channelId, type.getVal())
    }

    override fun getMtu(): Int {
        return channelKit.getChannelState(device)
    }

    override fun setDefaultMode(mode: SendMode) {
        channelKit.startDeviceChannel(
            QuecBaseApp.getInstance(),
            device,
            mode
        )
    }

    override fun getChannelInfo(): QuecBleVersion {
        // Reads the kit's info for this channelId on each call.
        return channelKit.getDeviceInfo(device.channelId)
    }

    override fun reportDataPoints(
        dps: List<QuecIotDataPointsModel.DataModel>,
        mode: SendMode,
        extraData: QuecIotChannelExtraData?,
        callback: QuecSimpleCallBack?
    ) {
        // Sends with the fixed code 17. sendDataPointsWithExtra is identical except that it sends
        // code 19, so the entry point a caller picks decides which code goes out. uploadDataPoints
        // and sendDataPoints both end here.
        channelKit.sendData(
            device.channelId,
            17,
            dps,
            mode,
            extraData,
            wrapCallback(callback)
        )
    }

    override fun uploadDataPoints(
        dps: List<QuecIotDataPointsModel.DataModel>,
        callback: QuecSimpleCallBack?
    ) {
        // Auto mode, no extra data.
        reportDataPoints(dps, SendMode.QuecIotDataSendModeAuto, null, callback)
    }

    override fun sendDataPoints(
        dps: List<QuecIotDataPointsModel.DataModel>,
        mode: SendMode,
        callback: QuecSimpleCallBack?
    ) {
        reportDataPoints(dps, mode, null, callback)
    }

    override fun sendDataPointsAsync(
        dps: List<QuecIotDataPointsModel.DataModel>,
        mode: SendMode,
        callback: QuecSimpleCallBack?
    ) {
        // Goes to the code-19 path, the same as reportDataPointsSimple, not to reportDataPoints.
        sendDataPointsWithExtra(dps, mode, null, callback)
    }

    override fun sendDataPointsWithExtra(
        dps: List<QuecIotDataPointsModel.DataModel>,
        mode: SendMode,
        extra: QuecIotChannelExtraData?,
        callback: QuecSimpleCallBack?
    ) {
        channelKit.sendData(
            device.channelId,
            19,
            dps,
            mode,
            extra,
            wrapCallback(callback)
        )
    }

    override fun reportDataPointsSimple(
        dps: List<QuecIotDataPointsModel.DataModel>,
        callback: QuecSimpleCallBack?
    ) {
        sendDataPointsWithExtra(dps, SendMode.QuecIotDataSendModeAuto, null, callback)
    }

    override fun queryDataPointsByType(
        mode: SendMode,
        typeList: List<QuecIotDataPointsModel.DataModel>,
        callback: QuecCallback<DeviceStatus?>
    ) {
        // Unlike the data sends, this goes through sendDataPoints with code 49, and the callback
        // is required rather than nullable. On success the reply's DeviceStatus is passed on as
        // is. On failure the caller gets the SDK's code, msg and subCode with no data.
        channelKit.sendDataPoints(
            device.channelId,
            49,
            typeList,
            mode,
            null,
            object :RequestCallback<DeviceStatus>{
                override fun onResult(result: QuecResult<Unit>) {
                    callback.onResult(QuecResult(false, null, result.code, result.msg, result.subCode))
                }

                override fun onSuccess(data: DeviceStatus?) {
                    callback.onResult(QuecResult(true, data))
                }

            }
        )
    }

    override fun queryDeviceInfo(callback: QuecCallback<DeviceStatus?>) {
        // Sends an empty type list in auto mode.
        queryDataPointsByType(SendMode.QuecIotDataSendModeAuto, emptyList(), callback)
    }

    override fun queryStatus(callback: QuecCallback<DeviceLink>) {
        // Calls BleChannelManagerEx directly with the channelId, bypassing channelKit.
        BleChannelManagerEx.withConnection(device.channelId, callback)
    }

    override fun syncTimeZone() {
        BleChannelManagerEx.updateTimeSync(device.channelId)
    }

    override fun queryWifiInfo(mode: SendMode, callback: QuecCallback<List<WifiInfo2>>) {
        // Sends code 28753 with an empty payload. On success the list is handed on as received, so
        // it may be null.
        channelKit.sendData(
            device.channelId,
            28753,
            emptyList(),
            mode,
            null,
            object : RequestCallback<List<WifiInfo2>> {
                override fun onResult(result: QuecResult<Unit>) {
                    callback.onResult(QuecResult(false, null, result.code, result.msg, result.subCode))
                }

                override fun onSuccess(data: List<WifiInfo2>?) {
                    callback.onResult(QuecResult(true, data))
                }

            }
        )
    }

    override fun sendTransparentData(
        transparentData: ByteArray,
        callback: QuecSimpleCallBack?
    ) {
        // Defaults to BLE mode with no extra data.
        sendTransparentData(transparentData, SendMode.QuecIotDataSendModeBLE, null, callback)
    }

    fun sendTransparentData(
        transparentData: ByteArray,
        mode: SendMode,
        extra: QuecIotChannelExtraData?,
        callback: QuecSimpleCallBack?
    ) {
        // The payload travels inside a data-points model built from the current device keys with
        // the transparent-send action. It is sent through sendDataPointModel instead of sendData.
        val model = QuecIotDataPointsModel().apply {
            pk = device.productKey
            dk = device.deviceKey
            action = QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionTransparent_Send
            this.transparentData = transparentData
        }

        channelKit.sendDataPointModel(
            device.channelId,
            model,
            mode,
            extra,
            wrapCallback(callback)
        )
    }

    /**
     * Adapts a nullable simple callback. A failure becomes QuecResult(false, null, code, msg,
     * subCode). A success becomes QuecResult(true, 0), whatever data the SDK returned. With a null
     * callback, both outcomes are dropped.
     */
    private fun wrapCallback(callback: QuecSimpleCallBack?): RequestCallback<*> {
        return object : RequestCallback<Any?> {
            override fun onResult(result: QuecResult<Unit>) {
                callback?.onResult(
                    QuecResult(
                        false,
                        null,
                        result.code,
                        result.msg,
                        result.subCode
                    )
                )
            }

            override fun onSuccess(data: Any?) {
                callback?.onResult(QuecResult(true, 0))
            }

        }
    }

    companion object {
        /**
         * Keyed by channelId. Entries are added by getOrCreateClient and findClient, and dropped
         * only by removeClient.
         */
        private val clients: MutableMap<String, DeviceChannel> = mutableMapOf()

        /**
         * Runs once for the class, so one listener serves every client. Events for a channelId
         * that has no entry in clients are ignored.
         */
        init {
            val channelKit = QuecIotChannelManager.getInstance()
            channelKit.addChannelListener(object : ChannelEventListener {
                override fun onChannelSubscribed(
                    channelId: String?,
                    channelType: ChannelType?
                ) {
                    Logger2.info("QuecDeviceClient", "[$channelId] onDisConnect")
                }

                override fun onDataReceived(
                    channelId: String?,
                    channelType: ChannelType?,
                    dataPointsModel: QuecIotDataPointsModel?
                ) {
                    // A null model is dropped before any lookup.
                    if (null == dataPointsModel) {
                        return
                    }
                    //查询到通道对象
                    val client = clients[channelId] as? DeviceClient ?: return
                    // Each listener gets the data callback first, then onDeviceRemoved if the
                    // action is the pure-BT remove action. A listener therefore also sees the
                    // removal packet as ordinary data.
                    client.listeners.forEach {
                        it.onDataPointsReceived(client.device, dataPointsModel)
                        if (QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionPureBtRemove == dataPointsModel.action) {
                            it.onDeviceRemoved(client.device)
                        }
                    }
                }

                override fun onChannelStatusChanged(
                    channelId: String?,
                    channelType: ChannelType?,
                    isSuccess: Boolean,
                    errMsg: String?
                ) {
                    // isSuccess and errMsg are not forwarded. Listeners get the channel mask as
                    // read at the time of the event.
                    val client = clients[channelId] as? DeviceClient ?: return
                    client.listeners.forEach {
                        it.onOnlineStateChanged(
                            client.device,
                            channelKit.getChannelMask(channelId)
                        )
                    }
                }
            })
        }

        fun getOrCreateClient(device: QuecDeviceModel): DeviceChannel {
            // an existing client gets the new device info, a new one is registered as is
            return clients[device.channelId]?.also {
                it.setDevice(device)
            } ?: DeviceClient(device).also {
                clients[device.channelId] = it
            }
        }

        fun updateClient(device: QuecDeviceModel) {
            // Unlike getOrCreateClient, this does nothing if no client is registered for the
            // channelId.
            clients[device.channelId]?.setDevice(device)
        }

        fun findClient(deviceId: String): DeviceChannel? {
            // On a miss, the kit's cached model for the id, if there is one, is used to create and
            // register a client. The id is used as a map key, so it must be a channelId. With no
            // cached model, the result is null.
            if (!clients.containsKey(deviceId)) {
                val deviceModel = QuecIotChannelManager.getInstance().getDeviceModel(deviceId)
                deviceModel?.let {
                    Logger2.info("QuecDeviceClient", "[$deviceId] initWithId use cache device")
                    return getOrCreateClient(it)
                }
            }
            return clients[deviceId]
        }


        fun removeClient(deviceId: String) {
            Logger2.info("QuecDeviceClient", "removeClient: $deviceId")
            // Only drops the registry entry and closes no channels. The next getOrCreateClient for
            // that channelId builds a fresh instance.
            clients.remove(deviceId)
        }
    }

    init {
        // Runs at construction, after channelKit and listeners above are initialized, so both can
        // be used here. The listener list is still empty at this point, so any state reported
        // before registerListener is called reaches no one.
        channelKit.setConnectingState(device, object : OnConnectingChangeListener {
            override fun onConnectingChanged(state: ConnectingState) {
                listeners.forEach {
                    it.onConnectingStateChanged(device, state.getState())
                }
            }
        })
    }
}
