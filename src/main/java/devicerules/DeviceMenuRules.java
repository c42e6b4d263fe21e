package devicerules;

import android.text.TextUtils;

import com.galrenex.business.device.list.api.model.DeviceModel;

/**
 * What the device menu outside family mode allows for one device (the family menu's rules, on a
 * plain device list).
 */
public final class DeviceMenuRules {

    private DeviceMenuRules() {
    }

    /** A device in status 2 can only be deleted, as the family menu stops at the same status. */
    public static boolean isDeleteOnly(DeviceModel device) {
        return device.getStatus() == 2;
    }

    /** A device shared with the user (it carries a share code) cannot be shared on. */
    public static boolean isShareRestricted(DeviceModel device) {
        return !TextUtils.isEmpty(device.getShareCode());
    }
}
