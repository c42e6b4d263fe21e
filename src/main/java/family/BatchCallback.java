package family;

import android.content.Context;
import android.content.Intent;

import app.family.callback.DeviceMenuView;
import app.family.callback.DeviceSelectView;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.popup.DeviceMenuPopup;
import com.galrenex.business.family.popup.SelectedDeviceNumberPopup;
import com.galrenex.business.family.theme.ui.HomeEditActivity;

import TalvoVel.ActionListener;
import TalvoVel.FamilyServiceBase;

import java.util.List;

/**
 * The family service (registered as quec_family_service): the device multi-select menu and count bar
 * of a family's device list, the home edit screen, and the listener the home page sets to follow
 * the select mode.
 */
public class BatchCallback extends FamilyServiceBase {
    private ActionListener actionListener;

    @Override
    public DeviceSelectView getFamilyUi(Context context) {
        return new SelectedDeviceNumberPopup(context);
    }

    @Override
    public void saveFamily(Context context, FamilyModel familyModel) {
        Intent intent = new Intent(context, HomeEditActivity.class);
        intent.putExtra("family_model", familyModel);
        context.startActivity(intent);
    }

    @Override
    public DeviceMenuView getDeviceMenu(Context context, FamilyModel currentFamily, RoomModel currentRoom, List<FamilyDeviceModel> deviceModels) {
        return new DeviceMenuPopup(context, currentFamily, currentRoom, deviceModels);
    }

    @Override
    public void requestFamilyAction(Context context, ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ActionListener getActionListener(Context context) {
        return actionListener;
    }
}
