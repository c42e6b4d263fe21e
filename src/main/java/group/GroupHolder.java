package group;

import android.content.Context;

import com.galrenex.business.device.list.api.RefreshDeviceListEvent;

import event.EventDispatcher;

/** The groups as the device list shows them: a refresh asks the list to load them again. */
public class GroupHolder {
    private static final GroupHolder INSTANCE = new GroupHolder();

    private GroupHolder() {
    }

    public static GroupHolder getInstance() {
        return INSTANCE;
    }

    public void refreshGroups(Context context) {
        EventDispatcher.getDefault().post(new RefreshDeviceListEvent());
    }
}
