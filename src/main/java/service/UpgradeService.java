package service;

import android.content.Context;

import provider.BaseCallback;

/**
 * The app's own update, as a service (QUEC_APP_UPGRADE_UPGRADE_SERVICE): check the cloud for a newer version and
 * prompt, or start the update.
 */
public interface UpgradeService extends BaseCallback {

    void checkUpgrade(Context context);

    void startUpgrade(Context context);
}
