package groupapi;

import android.content.Context;

import com.galrenex.sdk.group.bean.QuecGroupDeviceBean;
import com.galrenex.sdk.group.bean.QuecGroupDeviceCheckBean;

import java.util.List;

import app.family.callback2.StatusCallback;
import provider.BaseCallback;

/**
 * The group device screens, as a service (ServiceNames.GroupNavigator): create a group from devices, edit its
 * devices, open a group device's settings, or start a group from one device.
 */
public interface GroupNavigator extends BaseCallback {

    void openGroupCreate(Context context, List<QuecGroupDeviceBean> device, String groupProductKey, String groupDeviceKey);

    void openGroupEditor(Context context, List<QuecGroupDeviceCheckBean> device, String groupProductKey, String groupDeviceKey);

    /** device: the group device as JSON. */
    void openDeviceGroupSettings(Context context, String device);

    void openDeviceDetail(Context context, String device, boolean isEditList);

    void createGroupFromDevice(Context context, String device, StatusCallback callback);
}
