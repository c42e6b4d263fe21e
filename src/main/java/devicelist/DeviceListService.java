package devicelist;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.app.device.deviceservice.QuecDeviceService;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.list.adapter.DeviceListAdapter;
import com.galrenex.business.device.list.api.DeviceListServiceBase;
import com.galrenex.business.device.list.api.RefreshDeviceListEvent;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.iot.device.ConnectionState;
import app.iot.device.DeviceListEvent;
import session.DeviceSession;

/**
 * The device list service (key quec_device_list_service) behind DeviceListManager: the state a device card shows,
 * the list adapters, the IoT channels of the listed devices, and opening a device's panel.
 */
public class DeviceListService extends DeviceListServiceBase {

    /** The current cloud info of the devices (group devices are left out); fails with the first failure. */
    @Override
    public void queryDeviceList(List<DeviceModel> quecDevicesChild, boolean addCommonUsed, QuecCallback<List<DeviceModel>> callback) {
        List<DeviceModel> pending = new ArrayList<>();
        for (DeviceModel device : quecDevicesChild) {
            if (device.getGdid() == null) {
                pending.add(device);
            }
        }
        queryNext(pending, 0, new ArrayList<>(), callback);
    }

    private void queryNext(List<DeviceModel> devices, int index, List<DeviceModel> out, QuecCallback<List<DeviceModel>> callback) {
        if (index >= devices.size()) {
            callback.onResult(new QuecResult<>(true, out));
            return;
        }
        DeviceModel device = devices.get(index);
        QuecDeviceService.INSTANCE.queryDeviceInfo(device.getDeviceKey(), device.getProductKey(), result -> {
            if (!result.isSuccess()) {
                callback.onResult(result.newErrorInstance());
                return;
            }
            out.add(DeviceModel.transform(result.getData()));
            queryNext(devices, index + 1, out, callback);
        });
    }

    /**
     * Online when the cloud or a device channel reports it so; a low-power device that sleeps shows as such;
     * else offline.
     */
    @NonNull
    @Override
    public ConnectionState createCardView(QuecDeviceModel device, boolean pressed) {
        if (device.getOnlineStatus() == 1 || device.getOnlineChannelState() > 0) {
            return ConnectionState.ONLINE;
        }
        if (device.isLowPowerProduct() && device.isLowPowerStatus()) {
            return ConnectionState.LOW_POWER;
        }
        return ConnectionState.OFFLINE;
    }

    @Override
    public void prepareDevices(Context context) {
        app.iot.cache.DeviceListManager.INSTANCE.init();
    }

    @Override
    public BaseQuickAdapter createDeviceAdapter(Context context, boolean isBig) {
        return new DeviceListAdapter(false, isBig);
    }

    @Override
    public void refreshDevices() {
        EventBus.getDefault().post(new RefreshDeviceListEvent());
    }

    /** Opens the device's panel with the device as JSON. */
    @Override
    public void onDeviceClick(Context context, DeviceModel device) {
        QuecDevicePanelInfo info = new QuecDevicePanelInfo();
        info.setDevice(GsonUtils.INSTANCE.toJson2(device));
        DeviceSession.getInstance().openPanel(context, info);
    }

    /** Hands the listed devices to the IoT channels. */
    @Override
    public void addCallback(Context context, DeviceListEvent listener) {
        app.iot.cache.DeviceListManager.INSTANCE.refreshIotChannel(context, listener);
    }

    @Override
    public void removeCallback() {
        app.iot.cache.DeviceListManager.INSTANCE.removeChannelListener();
    }

    @Override
    public void release() {
        app.iot.cache.DeviceListManager.INSTANCE.unInitIotChannel();
    }
}
