/*
 * Connects the device list to the IoT channel controller. refreshIotChannel passes the devices
 * from a list event to setIotChannel. That method hands Matter devices to a registered
 * MatterEventListener, updates DeviceClient for every device, and then initializes
 * IotChannelController with the whole list and the shared channelListener. Channel status
 * callbacks are moved to the main thread and republished on the default EventBus as
 * DeviceOnlineStateEvent. init registers the object for the sticky channel-switch, device-added
 * and device-unbound events, and unInitIotChannel unregisters it, closes all channels and detaches
 * the listener.
 */
package app.iot.cache

import service.MatterEventListener
import registry.ServiceRegistry

import app.matter.ExtraData
import app.matter.MatterCategory

import android.content.Context
import android.text.TextUtils

import app.iot.device.DeviceListEvent
import app.iot.channel.IotChannelController
import logger.Logger2
import KeyValueStore.PreferenceHelper
import device.channel.DeviceClient

import com.galrenex.app.device.bean.ChangeDeviceChannelEvent
import com.galrenex.app.device.bean.DeviceOnlineStateEvent
import com.galrenex.app.device.bean.RefreshUnbindDeviceEvent
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.utils.ThreadUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.device.list.viewmodel.DeviceListCache
import com.galrenex.business.smart.config.api.AddDeviceEvent
import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import com.galrenex.sdk.matter.api.MatterInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object DeviceListManager {
    private val connectedChannelIds: HashSet<String> = HashSet()

    /**
     * A single listener instance is passed to init, addChannelListener and both removal calls, so
     * removal detaches the same object that was added.
     */
    private val channelListener = object : ChannelEventListener {

        override fun onChannelStatusChanged(
            channelId: String,
            channelType: ChannelType,
            isOnline: Boolean,
            errorMsg: String
        ) {
            logChannelInfo(
                channelId,
                "onConnect, type: $channelType ,isOnline: $isOnline ,msg: $errorMsg"
            )
            // Posting to the main thread makes the state lookup and the EventBus post below run
            // there, whatever thread delivered the callback.
            ThreadUtils.postMain {
                handleChannelOnlineState(isOnline, channelId, channelType)
            }
        }

        override fun onChannelSubscribed(channelId: String, channelType: ChannelType) {
            logChannelInfo(channelId, "onDisConnect, type: $channelType")
        }

        // Incoming data points are not handled by this list.
        override fun onDataReceived(
            channelId: String,
            channelType: ChannelType,
            dataPoints: QuecIotDataPointsModel
        ) {
        }
    }

    private fun handleChannelOnlineState(isOnline: Boolean, channelId: String, channelType: ChannelType) {
        // The event carries the controller's current state for the channel, not the isOnline flag,
        // which is only logged.
        val onlineState = IotChannelController.getInstance().getChannelState(channelId)
        logChannelInfo(channelId, "handleChannelOnlineState, isOnline: $isOnline, " +
            ",type: $channelType ,state: $onlineState")
        Logger2.i("iot-channel onLineState", "channelId $channelId state$onlineState")

        val event = DeviceOnlineStateEvent()
        event.onLineState = onlineState
        event.channelId = channelId
        EventBus.getDefault().post(event)
    }

    private fun setIotChannel(context: Context?, deviceModels: List<DeviceModel>) {
        Logger2.d("QuecDeviceListManager", "setIotChannel::deviceModels::" + GsonUtils.toJson2(deviceModels))
        val quecDeviceModels = mutableListOf<QuecDeviceModel>()
        // Every element must be a QuecDeviceModel instance, or the cast throws and the remaining
        // devices are not processed.
        deviceModels.forEach {
            //设置iot缓存，业务使用QuecDeviceModel进行参数处理
            val quecDevice = it as QuecDeviceModel

            //过滤Matter设备
            if (quecDevice.isMatter == 1 && quecDevice.getMatterInfo() != null) {
                // A Matter device with matter info is copied field by field into a MatterInfo for
                // the listener service, and it still joins the channel list below.
                val listener = ServiceRegistry.getService(MatterEventListener::class.java)
                val matterInfo = MatterInfo()
                matterInfo.fabricId = quecDevice.getMatterInfo().fabricId
                matterInfo.nodeId = quecDevice.getMatterInfo().nodeId
                matterInfo.productKey = quecDevice.productKey
                matterInfo.deviceKey = quecDevice.deviceKey
                matterInfo.matterVendorId = quecDevice.getMatterInfo().matterVendorId
                matterInfo.matterProductId = quecDevice.getMatterInfo().matterProductId
                matterInfo.matterVersion = quecDevice.getMatterInfo().matterVersion
                matterInfo.discriminator = quecDevice.getMatterInfo().discriminator
                matterInfo.isNative = quecDevice.getMatterInfo().isNative
                matterInfo.isMatter = quecDevice.getMatterInfo().isMatter
                matterInfo.nodeIdStr = quecDevice.getMatterInfo().nodeIdStr
                matterInfo.extra = quecDevice.getMatterInfo().extra
                matterInfo.deviceType = quecDevice.getMatterInfo().deviceType
                // The raw extra JSON string is kept, and a parsed ExtraData copy of it is stored
                // as well.
                matterInfo.extraData = GsonUtils.fromJson2(quecDevice.getMatterInfo().extra, ExtraData::class.java)
                // A null catList stays null through the safe call, and otherwise each category is
                // copied into a new MatterCategory.
                matterInfo.catList = quecDevice.getMatterInfo().catList?.map { MatterCategory().apply {
                    privilege = it.privilege
                    cat = it.cat
                } }
                listener.addDevice(matterInfo)
            }
            // Matter and non-Matter devices alike are collected and pushed to DeviceClient.
            quecDeviceModels.add(quecDevice)
            DeviceClient.updateClient(quecDevice)
        }
        Logger2.d("QuecDeviceListManager", "setIotChannel::QuecDeviceModels::" + GsonUtils.toJson2(quecDeviceModels))
        // With a null context, DeviceClient has already been updated, but the channel controller
        // is not initialized and only a warning is logged.
        context?.let {
            IotChannelController.getInstance().init(it, quecDeviceModels, channelListener)
        } ?: run {
            Logger2.w("QuecDeviceListManager", "setIotChannel::context is null!")
        }
    }

    /**
     * 记录通道信息
     */
    private fun logChannelInfo(channelId: String, msg: String) {
        Logger2.i("QuecDeviceListManager", "[$channelId] $msg")
    }

    /**
     * 调用qiot-sdk初始化
     */
    fun refreshIotChannel(context: Context?, deviceEvent: DeviceListEvent?) {
        Logger2.d("QuecDeviceListManager", "refreshIotChannel,size = ${deviceEvent?.devices?.size}")
        // A null event or null device list does nothing, while an empty list still reaches
        // setIotChannel and initializes the controller with no devices.
        deviceEvent?.let {
            it.devices?.let {
                setIotChannel(context, it)
            }
        }
    }

    /**
     * 切换设备发送通道成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun changeDeviceChannel(event: ChangeDeviceChannelEvent) {
        Logger2.v("== 发送来切换设备通道成功事件 ===")
        // Codes 0 to 3 pick a send mode, and any other code keeps Auto; for example, event.model 7
        // connects with QuecIotDataSendModeAuto.
        var model = SendMode.QuecIotDataSendModeAuto
        when (event.model) {
            0 -> model =
                SendMode.QuecIotDataSendModeAuto // 自动
            1 -> model = SendMode.QuecIotDataSendModeWifi // wifi
            2 -> model =
                SendMode.QuecIotDataSendModeWS // 云
             3 -> model =
                SendMode.QuecIotDataSendModeBLE // 蓝牙
            else -> {}
        }
        // The target device is read from preferences as JSON, and an empty stored value or a null
        // parse result means no connection is attempted.
        val deviceModel = PreferenceHelper.getInstance().getString("quecDeviceModel", "")
        if (!TextUtils.isEmpty(deviceModel)) {
            GsonUtils.fromJson2(deviceModel, QuecDeviceModel::class.java)?.let {
                // The listener is added before connecting, so status changes for this connection
                // reach handleChannelOnlineState.
                IotChannelController.getInstance().addChannelListener(channelListener)
                    .connectDevice(
                        QuecBaseApp.getInstance(),
                        it,
                        model,
                    )
            }
        }
    }

    /** The channels stop reporting to this list; they stay connected until unInitIotChannel. */
    fun removeChannelListener() {
        IotChannelController.getInstance().removeChannelListener(channelListener)
    }

    /**
     * 调用qiot-sdk反初始化
     */
    fun unInitIotChannel() {
        Logger2.i("QuecDeviceListManager", "unInitIotChannel")
        // The isRegistered check lets this run even when init was never called.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this@DeviceListManager)
        }
        IotChannelController.getInstance().closeAllChannels()
        //移除channel监听器
        IotChannelController.getInstance().removeChannelListener(channelListener)
    }

    /**
     * 添加设备成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handlerAddDeviceEvent(event: AddDeviceEvent?) {
        Logger2.i("QuecDeviceListManager", "== 发送来添加设备成功事件 ===")
        // Both keys must be non-empty, and the channel id is built as productKey_deviceKey; for
        // example, "pk1" and "dk1" give "pk1_dk1".
        if (!TextUtils.isEmpty(event?.productKey) && !TextUtils.isEmpty(event?.deviceKey)) {
            IotChannelController.getInstance().disconnect("${event?.productKey}_${event?.deviceKey}")
        }
    }

    /**
     * 删除设备成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handlerDeleteDeviceEvent(event: RefreshUnbindDeviceEvent) {

        Logger2.i("QuecDeviceListManager", "== 发送来删除设备成功事件 === handlerDeleteDeviceEvent")
        // Clearing the stored device JSON leaves changeDeviceChannel with nothing to connect to
        // until it is written again.
        DeviceListCache.clearCache()
        Logger2.i("QuecDeviceListManager", "clear QUEC_DEVICE_MODEL data")
        PreferenceHelper.getInstance().putString("quecDeviceModel", "")

        // A disconnect is requested only when the event names a channel.
        if (!TextUtils.isEmpty(event.channelId))
            IotChannelController.getInstance().disconnect(event.channelId)
    }



    fun init() {
        Logger2.i("QuecDeviceListManager", "init")
        // EventBus throws if the same subscriber is registered twice, so the check makes repeated
        // init calls harmless; registering also delivers any pending sticky events of the
        // subscribed types at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The channel manager is initialized on every init call, whether or not the object was
        // already registered.
        IotChannelController.getInstance().initChannelManager()
    }
}
