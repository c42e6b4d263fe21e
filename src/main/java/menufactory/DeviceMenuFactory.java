/*
 * Provides a singleton, created eagerly, that hands out the menu and count views as interface
 * types. Callers therefore depend on DeviceMenuView and DeviceSelectView rather than on the popup
 * classes.
 */
package menufactory;

import android.content.Context;

import app.family.callback.DeviceSelectView;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.home.page.popup.DeviceMenuWithoutFamilyPopup;
import com.galrenex.business.home.page.popup.SelectedDeviceNumberPopup;

import devicemenu.DeviceMenuView;

import java.util.List;

/**
 * Builds the device multi-select menu and count bar of the device list outside family mode.
 */
public class DeviceMenuFactory {
    private static final DeviceMenuFactory instance = new DeviceMenuFactory();

    private DeviceMenuFactory() {
    }

    public static DeviceMenuFactory getInstance() {
        return instance;
    }

    /**
     * Returns a new popup on every call and passes the device list straight to it.
     */
    public DeviceMenuView createDeviceMenu(Context context, List<DeviceModel> devices) {
        return new DeviceMenuWithoutFamilyPopup(context, devices);
    }

    public DeviceSelectView createDeviceSelect(Context context) {
        return new SelectedDeviceNumberPopup(context);
    }
}
