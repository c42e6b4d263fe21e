/*
 * What a device menu view offers: showing and hiding the menu, setting its devices, and
 * registering the listener for its events.
 */
package devicemenu;

import com.galrenex.business.device.list.api.model.DeviceModel;

import java.util.List;

public interface DeviceMenuView {

    /**
     * 显示菜单
     */
    void showDeviceMenu();

    /**
     * 隐藏菜单
     */
    void hideDeviceMenu();

    /**
     * 设置设备
     */
    void setDevices(List<DeviceModel> deviceModels);

    /**
     * 设置菜单监听
     */
    void setOnDeviceMenuPopListener(DeviceMenuPopListener mPopListener);
}
