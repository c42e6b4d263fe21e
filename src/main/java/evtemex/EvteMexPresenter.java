package evtemex;

import android.content.Context;
import android.text.TextUtils;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.QuecEvteMexDeviceModel;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.popup.EvteMexBasePopup;
import com.galrenex.business.device.group.popup.EvteMexNumberPop;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.device3.EvteMexManager;
import logger.Logger2;

/**
 * Batch control of the devices taking part: opens the popup that sets one property and sends the value to all of
 * them at once, as the thing-model data [{code: value}].
 */
public class EvteMexPresenter {
    private static final String TAG = "EvteMexPresenter";
    private final List<DeviceModel> devices = new ArrayList<>();

    public void setDevices(List<DeviceModel> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
    }

    /** A numeric property (INT, FLOAT, DOUBLE) gets the number popup; other types have no popup here. */
    public void showPopup(Context context, ModelBasic model, EvteMexPresenter controller, EvteMexBasePopup.SaveListener saveListener) {
        String type = model.getDataType();
        if (!TextUtils.equals(type, "INT") && !TextUtils.equals(type, "FLOAT") && !TextUtils.equals(type, "DOUBLE")) {
            Logger2.i(TAG, "no batch popup for data type " + type);
            return;
        }
        EvteMexBasePopup popup = new EvteMexNumberPop(context, model);
        popup.setController(controller);
        popup.setSaveListener(saveListener);
        popup.showPopupWindow();
    }

    public void sendControl(Context context, ModelBasic model, String value) {
        JsonObject dp = new JsonObject();
        dp.addProperty(model.getCode(), value);
        JsonArray data = new JsonArray();
        data.add(dp);
        sendCommand(context, model, data.toString());
    }

    /** Sends thing-model data (a JSON array of {code: value}) to all the devices taking part. */
    public void sendCommand(Context context, ModelBasic model, String data) {
        List<QuecEvteMexDeviceModel> targets = new ArrayList<>();
        for (DeviceModel device : devices) {
            targets.add(new QuecEvteMexDeviceModel(device.getProductKey(), device.getDeviceKey(), null, null));
        }
        EvteMexManager.getInstance().evteMex(data, targets, 1, result -> {
            if (result.isSuccess()) {
                ToastUtils2.showShort(R.string.quec_key_setting_success);
            } else {
                ToastUtils2.showShort(R.string.quec_key_setting_fail);
            }
        });
    }
}
