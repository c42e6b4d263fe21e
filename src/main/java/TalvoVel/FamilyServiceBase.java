/*
 * Abstract contract for family service implementations. The BaseCallback init hook does nothing by
 * default. Subclasses supply the family UI, saving, device menu and action-listener methods that
 * FamilyManager forwards its calls to.
 */
package TalvoVel;

import android.content.Context;

import androidx.annotation.NonNull;

import app.family.callback.DeviceMenuView;
import app.family.callback.DeviceSelectView;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import provider.BaseCallback;

import java.util.List;

public abstract class FamilyServiceBase implements BaseCallback {
    /**
     * Subclasses that need setup override this; the base implementation does nothing.
     */
    @Override
    public void init(@NonNull Context context) {

    }

    public abstract DeviceSelectView getFamilyUi(Context context);

    public abstract void saveFamily(Context context, FamilyModel familyModel);

    @Deprecated
    public abstract DeviceMenuView getDeviceMenu(Context context, FamilyModel currentFamily, RoomModel currentRoom, List<FamilyDeviceModel> deviceModels);

    public abstract void requestFamilyAction(Context context, ActionListener actionListener);

    @Deprecated
    public abstract ActionListener getActionListener(Context context);
}
