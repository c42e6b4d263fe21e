package automation;

import android.content.Context;
import android.content.Intent;

/** Opens the detail of one automation run (the automation module's log detail screen). */
public class AutomationLogManager {
    private static final AutomationLogManager instance = new AutomationLogManager();

    public static AutomationLogManager getInstance() {
        return instance;
    }

    public void openLog(Context context, long logId) {
        Intent intent = new Intent().setClassName(context, "com.galrenex.business.automate.log.AutoLogDetailActivity")
                .putExtra("log_id", logId);
        context.startActivity(intent);
    }
}
