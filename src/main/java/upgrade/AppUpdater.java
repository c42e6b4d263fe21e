package upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's page in the installed app store, where the new version is installed from. */
final class AppUpdater {
    private AppUpdater() {
    }

    static void start(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
