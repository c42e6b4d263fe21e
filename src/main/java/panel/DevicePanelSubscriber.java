package panel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.galrenex.app.device.utils.DeviceServiceManager;
import com.galrenex.app.websocket.websocket.WsManager;
import com.galrenex.app.websocket.websocket.WsState;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.list.api.model.DeviceModel;

import logger.Logger2;
import session.DeviceSession;

/**
 * Keeps the device WebSocket open while the user is signed in and subscribes the device the
 * panel shows, so the panel gets its online state and data point reports. The main screen calls
 * subscribe on each resume.
 */
public class DevicePanelSubscriber {
    private static final String TAG = "DevicePanelSubscriber";
    private static final DevicePanelSubscriber instance = new DevicePanelSubscriber();

    public static DevicePanelSubscriber getInstance() {
        return instance;
    }

    public void subscribe(Context context) {
        DeviceServiceManager.getInstance().init((Application) context.getApplicationContext());
        WsManager wsManager = WsManager.getInstance();
        WsState state = wsManager.getState();
        if (state != WsState.CONNECTING && state != WsState.CONNECT_SUCCESS && state != WsState.AUTH_SUCCESS) {
            wsManager.connect();
        }
        String device = DeviceSession.getInstance().getDevice();
        if (TextUtils.isEmpty(device)) {
            return;
        }
        DeviceModel model = GsonUtils.instance.fromJson2(device, DeviceModel.class);
        if (model == null || TextUtils.isEmpty(model.getProductKey())) {
            Logger2.w(TAG, "subscribe::no product key in the panel device");
            return;
        }
        // Sent now if the socket is open; otherwise the keys are kept and the login reply sends it.
        wsManager.subscribe(model.getDeviceKey(), model.getProductKey());
    }
}
