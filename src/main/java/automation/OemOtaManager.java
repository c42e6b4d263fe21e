package automation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galrenex.business.automate.editauto.EditAutoActivity;
import com.galrenex.business.automate.log.AutoLogActivity;

/**
 * Opens the automation screens of the intelligence page: a new automation and the automation log.
 */
public class OemOtaManager {
    private static final OemOtaManager INSTANCE = new OemOtaManager();

    public static OemOtaManager getInstance() {
        return INSTANCE;
    }

    public void openAutoCreate(Context context) {
        EditAutoActivity.Navigator.startCreate(context);
    }

    public void openAutomation(Activity activity) {
        activity.startActivity(new Intent(activity, AutoLogActivity.class));
    }
}
