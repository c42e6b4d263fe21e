/*
 * Helpers over device lists that build a toast summary naming each device and check share state by
 * share code and gdid; reportDeviceSummary uses getDeviceName for display names.
 */
package app.device2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galrenex.app.smart_home_sdk.bean.QuecDeviceEnterModel;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.family.api.model.FamilyDeviceModel;

import java.util.List;

public class DeviceListUtils {

    /**
     * Builds one name:msg line per item, joined by newlines with none after the last; items
     * Lamp/ok and an unmatched P1,D1 with msg fail give "Lamp:ok\nP1-D1:fail". An empty list
     * leaves the text empty, so no toast appears.
     */
    public static void reportDeviceSummary(List<QuecDeviceEnterModel> list, List<FamilyDeviceModel> familyDeviceList) {

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            QuecDeviceEnterModel item = list.get(i);
            String name = getDeviceName(familyDeviceList, item.getPk(), item.getDk());
            stringBuilder.append(name).append(":").append(item.getMsg());
            if (i != list.size() - 1) {
                stringBuilder.append("\n");
            }
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            ToastUtils2.showShort(stringBuilder.toString());
        }

    }

    /**
     * Returns the name of the first entry whose product key and device key both match; otherwise
     * falls back to "pk-dk", e.g. "P1-D1".
     */
    public static String getDeviceName(List<FamilyDeviceModel> list, String pk, String dk) {
        for (int i = 0; i < list.size(); i++) {
            FamilyDeviceModel model = list.get(i);
            if (model.getProductKey().equals(pk) && model.getDeviceKey().equals(dk)) {
                return model.getDeviceName();
            }
        }
        return pk + "-" + dk;
    }

    /**
     * An empty list returns true, since no device fails the check.
     */
    public static boolean allSharedByCode(List<DeviceModel> devices) {
        for (DeviceModel device : devices) {
            if (!DeviceListUtils.isSharedByCode(device)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSharedByCode(DeviceModel device) {

        if (device == null) {
            return false;
        }

        // A device with a non-empty gdid never counts as shared by code, even when it has a share
        // code.
        if (!TextUtils.isEmpty(device.getGdid())) {
            return false;
        }

        return !TextUtils.isEmpty(device.getShareCode());
    }

    public static boolean hasShareCode(@Nullable QuecPageResponse<FamilyDeviceModel> familyDeviceList, String gdid) {

        if (familyDeviceList != null && familyDeviceList.getList() != null) {
            for (int i = 0; i < familyDeviceList.getList().size(); i++) {
                FamilyDeviceModel model = familyDeviceList.getList().get(i);
                // The first entry with a matching gdid decides the result; later duplicates are
                // not examined.
                if (gdid.equals(model.getGdid())) {
                    return !TextUtils.isEmpty(model.getShareCode());
                }
            }
        }

        return false;
    }

    /**
     * Unlike allSharedByCode, a null or empty list gives false; only a null gdid fails an entry,
     * so an empty-string gdid passes.
     */
    public static boolean allHaveGdid(List<DeviceModel> devices) {
        if (devices != null && !devices.isEmpty()) {
            for (DeviceModel device : devices) {
                if (device.getGdid() == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
