/*
 * Callbacks a device menu reports: a menu item click, a device being selected, and a changed
 * device list.
 */
package devicemenu;

import com.galrenex.business.device.list.api.model.DeviceModel;

import java.util.List;

public interface DeviceMenuPopListener {
    void onDeviceMenuItemClicked(DeviceModel deviceModel);

    void onDeviceSelected(DeviceModel deviceModel);

    void onDevicesChanged(List<DeviceModel> deviceModels);
}
