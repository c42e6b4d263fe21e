/*
 * Gives app code one access point for family features. A lazily created singleton opens family
 * screens through RouteManager and reads family mode and the current family from PreferenceHelper.
 * It forwards UI, save, menu and action calls to the FamilyServiceBase registered with
 * ServiceManager under "quec_family_service". Because it extends FamilyServiceBase itself, callers
 * use the same API whether they hold the manager or the service.
 */
package TalvoVel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.family.callback.DeviceMenuView;
import app.family.callback.DeviceSelectView;
import app.route.RouteManager;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import KeyValueStore.PreferenceHelper;
import service.locator.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class FamilyManager extends FamilyServiceBase {
    /**
     * Volatile so a thread that skips the lock still sees a fully constructed instance.
     */
    private static volatile FamilyManager instance;

    private FamilyManager() {
    }

    /**
     * Double-checked locking: the unlocked check keeps later calls lock-free, and the second check
     * inside the lock stops two racing threads from each creating an instance.
     */
    public static FamilyManager getInstance() {
        if (instance == null) {
            synchronized (FamilyManager.class) {
                if (instance == null) {
                    instance = new FamilyManager();
                }
            }
        }

        return instance;
    }

    /**
     * Passes the device list to the move-device screen as a Serializable extra, and hands rq on as
     * the request code for the result.
     */
    public void moveDevices(Context context, ArrayList<FamilyDeviceModel> devices, int rq) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("quec_family_need_move_device_list", devices);
        RouteManager.getInstance().navigateForResult(context, "quec_family_move_device_activity", bundle, rq);
    }

    public Boolean isFamilyModeEnabled() {
        // Falls back to false when the flag was never stored.
        return PreferenceHelper.getInstance().get("familyModeEnabled", Boolean.FALSE);
    }

    public Fragment getFamilyFragment(Context context, Bundle bundle) {
        return RouteManager.getInstance().createFragment(context, "quec_family_fragment", bundle);
    }

    /**
     * Each delegating method casts the registered service to FamilyServiceBase, so a service of
     * another type fails with ClassCastException.
     */
    @Override
    public DeviceSelectView getFamilyUi(Context context) {
        return ((FamilyServiceBase) ServiceManager.getInstance().getService(context, "quec_family_service"))
                .getFamilyUi(context);
    }

    @Override
    public void saveFamily(Context context, FamilyModel familyModel) {
        ((FamilyServiceBase) ServiceManager.getInstance().getService(context, "quec_family_service"))
                .saveFamily(context, familyModel);
    }

    @Override
    @Deprecated
    public DeviceMenuView getDeviceMenu(Context context, FamilyModel currentFamily, RoomModel currentRoom, List<FamilyDeviceModel> deviceModels) {
        return ((FamilyServiceBase) ServiceManager.getInstance().getService(context, "quec_family_service"))
                .getDeviceMenu(context, currentFamily, currentRoom, deviceModels);
    }

    @Override
    public void requestFamilyAction(Context context, ActionListener actionListener) {
        ((FamilyServiceBase) ServiceManager.getInstance().getService(context, "quec_family_service"))
                .requestFamilyAction(context, actionListener);
    }

    // The selected family's model is cached as JSON under a key derived from its id.
    public FamilyModel getCurrentFamily() {
        String currentFamilyId = PreferenceHelper.getInstance().get("familyId", "");
        // The key is the prefix plus the stored id, so id 42 reads the entry "family_model42".
        String familyModelStr = PreferenceHelper.getInstance().get("family_model" + currentFamilyId, "");
        if (!TextUtils.isEmpty(familyModelStr)) {
            return GsonUtils.instance.fromJson(familyModelStr, FamilyModel.class);
        }
        // Null when nothing is cached for that id.
        return null;
    }

    public void openFamilyManager(Context context) {
        // The screen opens with an empty bundle, so it receives no arguments.
        Bundle bundle = new Bundle();
        RouteManager.getInstance().navigate(context, "quec_family_manager_activity", bundle);
    }

    @Override
    public ActionListener getActionListener(Context context) {
        return ((FamilyServiceBase) ServiceManager.getInstance().getService(context, "quec_family_service"))
                .getActionListener(context);
    }
}
