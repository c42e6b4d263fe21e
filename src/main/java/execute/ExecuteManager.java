package execute;

import android.content.Context;
import android.content.Intent;

/** Opens the detail of one scene execution (the scene module's log detail screen). */
public class ExecuteManager {
    private static final ExecuteManager instance = new ExecuteManager();

    public static ExecuteManager getInstance() {
        return instance;
    }

    public void openExecute(Context context, Long executeId) {
        Intent intent = new Intent().setClassName(context, "com.galrenex.business.scene.ui.SceneLogDetailActivity")
                .putExtra("execution_id", executeId == null ? 0L : executeId);
        context.startActivity(intent);
    }
}
