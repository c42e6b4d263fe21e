/*
 * Singleton wrapper over the QuecIotChannelManager singleton. On construction it installs one
 * internal ChannelEventListener on the manager, which logs status, subscription and data events
 * and relays them to every listener registered through init or addChannelListener. A set of
 * QuecDeviceModel entries tracks devices: init adds to it, connectDevice adds a model whose
 * channel ID is not yet present, and closeChannel removes by channel ID. The send methods build
 * data-point lists and pass them to the manager with numeric command codes. switchWifi sends WiFi
 * credentials and then polls device status on a CountDownTimer, and that timer also marks a switch
 * as in progress.
 */
package app.iot.channel;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.ttlv.DataModelUtils;
import app.family.callback2.ResponseCallback;
import logger.Logger2;
import KeyValueStore.PreferenceHelper;
import ble.transfer.DeviceLink;
import com.google.gson.Gson;
import com.galrenex.app.device.bean.EvteMexDevice;
import com.galrenex.app.device.bean.EvteMexModel;
import com.galrenex.app.device.bean.DpsHttpExtraDataBean;
import com.galrenex.app.device.deviceservice.IDevService;
import com.galrenex.app.device.utils.AutoAction;
import com.galrenex.app.device.utils.DeviceUnbindUtils;
import com.galrenex.app.device.utils.ServiceLocator;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;
import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.constaint.QuecIotChannelTypeMask;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotChannelExtraData;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import family.theme.callback.RequestCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public class IotChannelController {

    /**
     * Resolved from ServiceLocator in the constructor and used by evteMex for the HTTP request.
     */
    private IDevService devService;
    /**
     * Single result listener, replaced by setControlListener and notified from switchWifi when the
     * device reports a changed SSID.
     */
    private ChannelResultListener listener;
    /**
     * Created lazily by getInstance.
     */
    private static IotChannelController instance;
    /**
     * Tracked devices. init adds entries by QuecDeviceModel equality, while connectDevice and
     * closeChannel match entries by channel ID.
     */
    private Set<QuecDeviceModel> devices;
    /**
     * Copy-on-write, so each dispatch loop iterates over a snapshot and a listener may add or
     * remove listeners during a callback without a ConcurrentModificationException.
     */
    private List<ChannelEventListener> channelListeners;
    /**
     * Non-null while a switchWifi poll is running. It is cleared on a confirmed switch or on
     * timeout, and only then can another switch start.
     */
    private CountDownTimer countdownTimer;
    /**
     * Counts ticks of the current switchWifi poll so that the reconnect attempt runs on the
     * seventh tick only.
     */
    private int retryCount = 0;
    ChannelEventListener eventListener = new ChannelEventListener() {
        @Override
        public void onChannelStatusChanged(String channelId, ChannelType type, boolean online, String extra) {
            // Events with a null type are dropped rather than relayed, because channelTypeName
            // dereferences the type.
            if (type != null) {
                Logger2.iot_channel("IotChannelController"," iot-channel login "+online+" channelId:"+channelId +" channelType="+channelTypeName(type));
                for (ChannelEventListener item : channelListeners) {
                    if (item != null) {
                        item.onChannelStatusChanged(channelId, type, online, extra);
                    }
                }
            }
        }

        @Override
        public void onChannelSubscribed(String channelId, ChannelType type) {
            Logger2.iot_channel("IotChannelController","iot-channel close success channelId="+channelId+"channelType="+channelTypeName(type));
            for (ChannelEventListener item : channelListeners) {
                if (item != null) {
                    item.onChannelSubscribed(channelId, type);
                }
            }
        }

        @Override
        public void onDataReceived(String channelId, ChannelType type, QuecIotDataPointsModel model) {
            String typeName = channelTypeName(type);
            // The model is logged only when present, and a null model then returns, so no listener
            // ever receives null data.
            if (model != null) {
                Logger2.iot_channel("IotChannelController","channelType ="+typeName+" / iot-channel onData="+ GsonUtils.instance.toJson2(model));
            }
            if (model == null) {
                return;
            }
            if(model.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionPureBtRemove){
                //纯蓝牙移除的数据交由单独的处理器处理，不走下面的分发
                DeviceUnbindUtils.Companion.unbindPureBtDevice(channelId, type, model, channelListeners);
                return;
            }
            // Listeners receive the model produced by DataModelUtils.handleDataPoints, not the raw
            // model from the manager.
            QuecIotDataPointsModel dataPointModel = DataModelUtils.handleDataPoints(model);
            for (ChannelEventListener item : channelListeners) {
                if (item != null) {
                    item.onDataReceived(channelId, type, dataPointModel);
                }
            }
        }
    };


    /**
     * Registering eventListener here means the manager delivers events to this controller as soon
     * as the singleton exists.
     */
    private IotChannelController() {
        devService = ServiceLocator.getInstance().getService(IDevService.class);
        devices = new HashSet<>();
        channelListeners = new CopyOnWriteArrayList<>();
        QuecIotChannelManager.getInstance().setChannelListener(eventListener);

    }

    /**
     * 单例创建对象
     *
     * @return IotChannelController
     */
    public static IotChannelController getInstance() {
        // The second null check inside the lock stops a second construction when two threads pass
        // the first check together.
        if (instance == null) {
            synchronized (IotChannelController.class) {
                if (instance == null) {
                    instance = new IotChannelController();
                }
            }
        }
        return instance;
    }

    /**
     * The product key is the text before the first underscore, so "p1_d1" gives "p1". A channel ID
     * without an underscore makes substring throw. The method returns the same list it was given,
     * after handing it to DataModelUtils.coverModelData with that key and the ack flag.
     */
    private List<QuecIotDataPointsModel.DataModel> buildDataPoints(String channelId, List<QuecIotDataPointsModel.DataModel> list, boolean isAck) {
        Logger2.iot_channel("IotChannelController","dps data:  "+ GsonUtils.instance.toJson2(list));

        QuecIotDataPointsModel dataPointsModel = new QuecIotDataPointsModel();
        dataPointsModel.pk = channelId.substring(0, channelId.indexOf("_"));
        dataPointsModel.dps = list;

        DataModelUtils.coverModelData(dataPointsModel.pk, list,isAck);

        return list;
    }

    @NonNull
    private static String channelTypeName(ChannelType type){
        String typeName = "unknown";
        if(type.getVal()==1){
            typeName = "ws";
        }else if(type.getVal()==2){
            typeName = "wifi";
        }else if(type.getVal()==4){
            typeName = "ble";
        }
        return typeName;
    }

    /**
     * An empty ID is ignored. Otherwise the method removes the first tracked device with that
     * channel ID and unbinds the device, even if none was tracked. The device key is everything
     * after the first underscore, so "p1_d1_x" splits into "p1" and "d1_x".
     */
    public void closeChannel(String channelId, boolean isBle) {
        if(TextUtils.isEmpty(channelId)){
            return;
        }
        Iterator<QuecDeviceModel> iterator = devices.iterator();
        while (iterator.hasNext()){
            QuecDeviceModel model = iterator.next();
            if(TextUtils.equals(model.getChannelId(), channelId)){
                iterator.remove();
                break;
            }
        }
        String productKey = channelId.substring(0, channelId.indexOf("_"));
        String deviceKey = channelId.substring(channelId.indexOf("_") + 1);
        QuecIotChannelManager.getInstance().unbindDevice(productKey, deviceKey, isBle);
    }

    /**
     * This leaves the devices set untouched.
     */
    public void closeAllChannels() {
        QuecIotChannelManager.getInstance().closeAllChannels();
    }

    /**
     * The list must be non-null for addAll. The listener is registered before the channels start,
     * so it can receive their earliest events.
     */
    public void init(Context context, List<QuecDeviceModel> list, ChannelEventListener listener) {
        devices.addAll(list);
        if (listener != null) {
            addChannelListener(listener);
        }
        QuecIotChannelManager.getInstance().startChannels(context, list);
    }

    public int getConnectedCount() {
        return QuecIotChannelManager.getInstance().getNetworkType();
    }

    public boolean isDeviceConnected(QuecDeviceModel model) {
        return QuecIotChannelManager.getInstance().isWsSubscribed(model);
    }

    /**
     * Sends command 19 with the ack flag set to true when building the list. sendControlDataNoAck
     * sends command 17 with the flag set to false.
     */
    public void sendControlData(String channelId, List<QuecIotDataPointsModel.DataModel> list,
                                SendMode sendMode, @Nullable QuecIotChannelExtraData ext,
                                RequestCallback callback) {

        List<QuecIotDataPointsModel.DataModel> dps = buildDataPoints(channelId, list, true);
        QuecIotChannelManager.getInstance().sendData(channelId, 19, dps, sendMode, ext, callback);

    }

    /**
     * The data points are converted with the first device's product key, so the device list must
     * be non-empty and extraDataBean non-null. An HTTP error is wrapped in a QuecResult. On a
     * reply, success is set only when the parsed code equals QuecResult.SUCCESS_CODE.
     */
    public void evteMex(List<QuecIotDataPointsModel.DataModel> list, List<EvteMexDevice> devices, int type, DpsHttpExtraDataBean extraDataBean, QuecCallback<EvteMexModel> callback) {
        //数据点转换为http接口所需的格式
        List<Map<String, Object>> dps = new AutoAction().convertDataPoints(list, devices.get(0).getProductKey());
        String json = GsonUtils.instance.toJson2(dps);
        devService.evteMexDevice(json, devices, extraDataBean.getCacheTime(), extraDataBean.getIsCache(), extraDataBean.getCover(), extraDataBean.getDataFormat(), type, new ResponseCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onResult(new QuecResult<EvteMexModel>(throwable));
            }


            @Override
            public void onSuccess(String json) {
                QuecResult<EvteMexModel> result = GsonUtils.instance.resultFromJson(json, EvteMexModel.class);
                result.setSuccess(result.getCode() == QuecResult.SUCCESS_CODE);
                callback.onResult(result);
            }
        });
    }


    /**
     * Passing null stops switchWifi from notifying any result listener.
     */
    public void setControlListener(ChannelResultListener l) {
        listener = l;

    }


    public boolean isChannelOnline(String productKey, String deviceKey) {
        return QuecIotChannelManager.getInstance().isChannelReady(productKey, deviceKey);
    }

    /**
     * Forwards the mask to the manager's closeChannel and leaves the devices set unchanged.
     */
    public void setChannelOption(String channelId, int disconnectMask) {
        QuecIotChannelManager.getInstance().closeChannel(channelId,disconnectMask);
    }

    /**
     * The duplicate check compares channel IDs. A null model skips the scan and is still added to
     * the set. The device channel is started whether or not the model was already tracked.
     */
    public void connectDevice(Context context, QuecDeviceModel model, SendMode sendMode) {
        List<QuecDeviceModel> channelList = new ArrayList<>();
        channelList.add(model);
        boolean alreadyAdded = false;
        if (model != null) {
            for(QuecDeviceModel item:devices){
                if(TextUtils.equals(item.getChannelId(),model.getChannelId())){
                    alreadyAdded = true;
                }
            }
        }

        if (!alreadyAdded) {
            devices.add(model);
            channelList.add(model);
        }
        QuecIotChannelManager.getInstance().startDeviceChannel(context, model, sendMode);
    }

    public void sendControlDataNoAck(String channelId, List<QuecIotDataPointsModel.DataModel> list, SendMode sendMode, @Nullable QuecIotChannelExtraData ext, RequestCallback callback) {
        List<QuecIotDataPointsModel.DataModel> dps = buildDataPoints(channelId, list, false);
        QuecIotChannelManager.getInstance().sendData(channelId, 17, dps, sendMode, ext, callback);
    }

    public void initChannelManager() {
        QuecIotChannelManager.getInstance().initChannelManager();
    }


    public void getDeviceStatus(String channelId, QuecCallback<DeviceLink> callback) {
        QuecIotChannelManager.getInstance().queryBleDevice(channelId, callback);
    }

    /**
     * Sends command 49 with an empty data-point list through sendDataPoints in auto mode.
     * switchWifi calls this on every tick to read the device's current SSID.
     */
    public void queryDeviceStatus(String channelId, RequestCallback callback) {
        List<QuecIotDataPointsModel.DataModel> list = new ArrayList<>();
        QuecIotChannelManager.getInstance().sendDataPoints(channelId, 49, list, SendMode.QuecIotDataSendModeAuto, null, callback);

    }

    /**
     * Same as closeChannel with isBle set to false.
     */
    public void disconnect(String channelId) {
        this.closeChannel(channelId, false);
    }

    public void removeChannelListener(ChannelEventListener channelEventListener) {
        this.channelListeners.remove(channelEventListener);
    }

    public int getDeviceChannelType(@NonNull QuecDeviceModel model) {
        return QuecIotChannelManager.getInstance().getChannelState(model);
    }
    /**
     * Forwards the provider string to the manager's flushPendingDevice.
     */
    public void stopChannel(String provider) {
        QuecIotChannelManager.getInstance().flushPendingDevice(provider);
    }

    /**
     * Null and already-registered listeners are ignored. The method returns the singleton so calls
     * can be chained.
     */
    public IotChannelController addChannelListener(ChannelEventListener channelEventListener) {

        if(channelEventListener != null && !channelListeners.contains(channelEventListener)){
            channelListeners.add(channelEventListener);
        }
        return this.instance;

    }
    //设备操作wifi
    public void switchWifi(String ssid, String pwd, String oldSsid, String channelId, RequestCallback callback) {
        if (countdownTimer != null) {
            Logger2.switchWifi("设备切wifi还在进行中，重复点击无效");
            return;
        }
        retryCount = 0;
        List<QuecIotDataPointsModel.DataModel> list = new ArrayList<>();

        QuecIotDataPointsModel.DataModel model = new QuecIotDataPointsModel.DataModel();
        model.id = 1;
        model.value = ssid;
        model.dataType = "6";
        list.add(model);

        QuecIotDataPointsModel.DataModel model2 = new QuecIotDataPointsModel.DataModel();
        model2.id = 5;
        model2.value = pwd;
        model2.dataType = "6";
        list.add(model2);

        Logger2.switchWifi("发送切wifi指令，channelId="+channelId);
        QuecIotChannelManager.getInstance().sendData(channelId, 28757, list, SendMode.QuecIotDataSendModeAuto, null, null);
        //定时器，  每隔5秒去获取一次设备状态，耗时60秒
        long totalTimeInMillis = 60 * 1000 * 1;
        long intervalTimeMillis = 5 * 1000;
        countdownTimer = new CountDownTimer(totalTimeInMillis, intervalTimeMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                retryCount++;
                //查询设备当前所处网络
                boolean switchBle =  QuecIotChannelManager.getInstance().isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeBle());
                boolean switchWifi = QuecIotChannelManager.getInstance().isChannelEnabled(channelId, QuecIotChannelTypeMask.getChannelTypeWifi());

                // If neither the WiFi nor the BLE channel is enabled on the seventh tick, the
                // device is reconnected over WiFi from the model cached under "quecDeviceModel".
                // With no cached model, that tick returns early and skips its status query.
                if(retryCount == 7 && !switchWifi && !switchBle){
                    //第7次时wifi和ble都没有连上，用缓存的设备信息重新连接设备
                    String deviceJson = PreferenceHelper.getInstance().getString("quecDeviceModel", "");
                    if(TextUtils.isEmpty(deviceJson)){
                        return;
                    }
                    QuecDeviceModel model = new Gson().fromJson(deviceJson, QuecDeviceModel.class);
                    IotChannelController.getInstance().connectDevice(QuecBaseApp.getInstance().getApplicationContext(),model,SendMode.QuecIotDataSendModeWifi);
                }
                // A switch counts as successful when the reported SSID differs from oldSsid. A
                // failed query is not reported, because onResult is empty.
                IotChannelController.getInstance().queryDeviceStatus(channelId, new RequestCallback<DeviceStatus>() {
                    @Override
                    public void onResult(@NonNull QuecResult result) {
                    }

                    @Override
                    public void onSuccess(DeviceStatus qsdkCommonBean) {
                        if(qsdkCommonBean != null){
                            Logger2.switchWifi("设备返回的设备状态信息="+GsonUtils.instance.toJson2(qsdkCommonBean));
                            if(!qsdkCommonBean.getSsid().equals(oldSsid)){
                                Logger2.switchWifi("设备切换wifi成功，新ssid="+qsdkCommonBean.getSsid());
                                // Queries from earlier ticks can reply late. This check lets only
                                // the first differing reply before timeout notify the callback;
                                // later replies find the timer null and do nothing.
                                if(countdownTimer != null){ //计时器仍在运行时才回调
                                    callback.onSuccess("");
                                    if(listener != null){
                                        listener.onResult(channelId, qsdkCommonBean);
                                    }

                                    // Cancelling and clearing the timer stops further polling and
                                    // allows a new switchWifi call.
                                    if(countdownTimer!=null){
                                        countdownTimer.cancel();
                                        countdownTimer = null;
                                    }
                                }
                            }else{
                                Logger2.switchWifi("设备切换wifi失败，ssid="+qsdkCommonBean.getSsid());
                            }
                        }
                    }
                });

            }

            @Override
            public void onFinish() {
                retryCount = 0;
                countdownTimer.cancel();
                countdownTimer = null;
                Logger2.switchWifi("获取设备状态信息失败=");
                callback.onResult(new QuecResult<>(false,""));

            }
        };
        countdownTimer.start();
    }

    //send 28753命令
    public void requestStatus(String channelId, RequestCallback callback) {
        List<QuecIotDataPointsModel.DataModel> list = new ArrayList<>();
        QuecIotChannelManager.getInstance().sendData(channelId, 28753, list, SendMode.QuecIotDataSendModeAuto, null, callback);
    }

    public int getChannelState(String channelId) {
        return QuecIotChannelManager.getInstance().getChannelMask(channelId);
    }
}
