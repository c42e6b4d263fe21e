/*
 * Fetches paged device-group lists and the devices of one group from SDK services, then converts
 * each success into app-side pages delivered through the caller's callback. getDeviceGroupList
 * reads two stored preferences to choose between the family-scoped service and the account-wide
 * group service. Each branch converts its items with the matching static helper and copies the
 * paging fields onto a new page. Failures are forwarded through newErrorInstance without
 * conversion. The OTA upgrade and listener methods are inherited from OtaUpgradeManager.
 */
package app.device3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galrenex.app.device.bean.QuecDeviceGroupInfoModel;
import com.galrenex.app.device.deviceservice.DeviceGroupService;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyDeviceGroupInfoModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.device.group.model.DeviceGroupData;
import com.galrenex.business.device.list.api.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import device.convert.DeviceModelConverter;
import KeyValueStore.PreferenceHelper;
import app.smarthome.family.QuecFamilyService;

public class DeviceGroupManager extends OtaUpgradeManager {

    @NonNull
    private static List<DeviceGroupData> toDeviceGroups(QuecResult<QuecPageResponse<QuecDeviceGroupInfoModel>> datas) {
        // Called only after a successful result, so getData() and getList() are read without null
        // checks; the list is presized to the item count.
        List<DeviceGroupData> result = new ArrayList<>(datas.getData().getList().size());
        for (QuecDeviceGroupInfoModel data : datas.getData().getList()) {
            DeviceGroupData item = new DeviceGroupData();
            // The item is added before its fields are filled; it is the same object, so the fields
            // still appear in the returned list.
            result.add(item);
            item.setDgid(data.getDgid());
            item.setManager(data.getManager());
            item.setManagerType(data.getManagerType());
            item.setOwner(data.getOwner());
            item.setParentId(data.getParentId());
            item.setName(data.getName());
        }
        return result;
    }

    @NonNull
    private static List<DeviceGroupData> toFamilyDeviceGroups(QuecResult<QuecPageResponse<QuecFamilyDeviceGroupInfoModel>> datas) {
        // Same mapping as toDeviceGroups, plus the family id (fid) that only the family model
        // carries.
        List<DeviceGroupData> result = new ArrayList<>(datas.getData().getList().size());
        for (QuecFamilyDeviceGroupInfoModel data : datas.getData().getList()) {
            DeviceGroupData item = new DeviceGroupData();
            result.add(item);
            item.setDgid(data.getDgid());
            item.setFid(data.getFid());
            item.setManager(data.getManager());
            item.setManagerType(data.getManagerType());
            item.setOwner(data.getOwner());
            item.setParentId(data.getParentId());
            item.setName(data.getName());
        }
        return result;
    }

    public void getDeviceGroupList(int page, int pageSize, QuecCallback<QuecPageResponse<DeviceGroupData>> quecCallback) {

        // The empty default means family mode also needs a stored, non-empty family id.
        String familyId = PreferenceHelper.getInstance().get("familyId", "");
        boolean familyModeEnabled = PreferenceHelper.getInstance().get("familyModeEnabled", Boolean.FALSE).booleanValue();

        // Both conditions must hold: with familyModeEnabled true but familyId "", the account-wide
        // query runs instead.
        if (familyModeEnabled && !TextUtils.isEmpty(familyId)) {
            QuecFamilyService.INSTANCE.getFamilyGroupList(familyId, page, pageSize, result -> {
                if (result.isSuccess()) {
                    List<DeviceGroupData> data = toFamilyDeviceGroups(result);
                    QuecPageResponse<DeviceGroupData> res = new QuecPageResponse<>();
                    res.setList(data);
                    // Total, page size, page number and page count come from the source page, so
                    // callers page exactly as the service does.
                    res.setTotal(result.getData().getTotal());
                    res.setPageSize(result.getData().getPageSize());
                    res.setPageNum(result.getData().getPageNum());
                    res.setPages(result.getData().getPages());
                    quecCallback.onResult(new QuecResult<>(true, res));
                } else {
                    // newErrorInstance is used because the failed result's generic type differs
                    // from the callback's page type.
                    quecCallback.onResult(result.newErrorInstance());
                }
            });

        } else {
            DeviceGroupService.INSTANCE.queryDeviceGroupList(page, pageSize, null, result -> {
                if (result.isSuccess()) {
                    List<DeviceGroupData> data = toDeviceGroups(result);
                    QuecPageResponse<DeviceGroupData> res = new QuecPageResponse<>();
                    res.setList(data);
                    res.setTotal(result.getData().getTotal());
                    res.setPageSize(result.getData().getPageSize());
                    res.setPageNum(result.getData().getPageNum());
                    res.setPages(result.getData().getPages());
                    quecCallback.onResult(new QuecResult<>(true, res));
                } else {
                    quecCallback.onResult(result.newErrorInstance());
                }
            });
        }
    }

    public void getDeviceList(String groupId, int page, int pageSize, QuecCallback<QuecPageResponse<DeviceModel>> quecCallback) {
        DeviceGroupService.INSTANCE.getGroupDeviceList(groupId, null, null, null, page, pageSize, result -> {
            if (result.isSuccess()) {
                // transform builds the new page from the source page together with the converted
                // DeviceModel list.
                quecCallback.onResult(new QuecResult<>(true, QuecPageResponse.transform(result.getData(), DeviceModelConverter.convertList(result.getData().getList()))));
            } else {
                quecCallback.onResult(result.newErrorInstance());
            }
        });
    }

}
