package service;

import android.content.Context;

import provider.BaseCallback;

/** The app's own upgrade (service "QUEC_APP_UPGRADE_UPGRADE_SERVICE"): ask the cloud for a newer version, then update. */
public interface UpgradeService extends BaseCallback {
    /** Prompts on context when the cloud has a newer version of the app. */
    void checkUpgrade(Context context);

    /** Takes the user to where the new version is installed from. */
    void startUpgrade(Context context);
}
