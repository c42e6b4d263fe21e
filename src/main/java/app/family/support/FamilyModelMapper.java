package app.family.support;

import android.text.TextUtils;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyItemModel;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge class for converting between Galrenex SDK models and business models
 */
public class FamilyModelMapper {

    /**
     * Convert FamilyItemModel to FamilyModel
     */
    public static FamilyModel toFamilyModel(QuecFamilyItemModel source) {
        // Source must be non-null. Fields are copied one by one, so a field not listed here is
        // dropped.
        FamilyModel target = new FamilyModel();
        target.setFid(source.getFid());
        target.setFamilyName(source.getFamilyName());
        target.setFamilyLocation(source.getFamilyLocation());
        target.setFamilyCoordinates(source.getFamilyCoordinates());
        target.setAddTime(source.getAddTime());
        target.setAddTimeTs(source.getAddTimeTs());
        target.setMemberRole(source.getMemberRole());
        target.setWaitingJoin(source.getWaitingJoin());
        return target;
    }

    /**
     * Batch convert family items
     */
    public static List<FamilyModel> toFamilyModels(List<QuecFamilyItemModel> sources) {
        // Sources must be non-null. Order and size are kept, and an empty input gives an empty
        // list.
        List<FamilyModel> targets = new ArrayList<>(sources.size());
        for (QuecFamilyItemModel source : sources) {
            targets.add(toFamilyModel(source));
        }
        return targets;
    }

    /**
     * Convert pagination response
     */
    public static <T> QuecPageResponse<T> toPageResponse(
            QuecPageResponse<?> source, List<T> convertedList) {
        // Only the list is replaced. Total, page size, page number and pages come from source, so
        // convertedList should be that same page.
        QuecPageResponse<T> target = new QuecPageResponse<>();
        target.setList(convertedList);
        target.setTotal(source.getTotal());
        target.setPageSize(source.getPageSize());
        target.setPageNum(source.getPageNum());
        target.setPages(source.getPages());
        return target;
    }

    /**
     * Check if device has a GDID
     */
    public static boolean isSharedDevice(FamilyDeviceModel device) {
        // For a non-null device, isBound and isUnregistered are exact opposites. A null device is
        // false for both.
        return device != null && !TextUtils.isEmpty(device.getGdid());
    }

    /**
     * Check if device status is 2
     */
    public static boolean isStatusActive(FamilyDeviceModel device) {
        if (device == null) {
            return false;
        }
        return device.getStatus() == 2;
    }

    /**
     * Check if device has no GDID
     */
    public static boolean isUnregistered(FamilyDeviceModel device) {
        return device != null && TextUtils.isEmpty(device.getGdid());
    }

    /**
     * Check if device has both a GDID and a share code
     */
    public static boolean isShareReady(FamilyDeviceModel device) {
        // Differs from isPendingShare only in requiring a GDID. Both need a share code, so at most
        // one is true.
        return device != null
                && !TextUtils.isEmpty(device.getGdid())
                && !TextUtils.isEmpty(device.getShareCode());
    }

    /**
     * Check if device bind mode is 1
     */
    public static boolean isDirectBind(FamilyDeviceModel device) {
        if (device == null) {
            return false;
        }
        return device.getBindMode() == 1;
    }

    /**
     * Check if device has a share code but no GDID
     */
    public static boolean isPendingShare(FamilyDeviceModel device) {
        return device != null
                && TextUtils.isEmpty(device.getGdid())
                && !TextUtils.isEmpty(device.getShareCode());
    }
}
