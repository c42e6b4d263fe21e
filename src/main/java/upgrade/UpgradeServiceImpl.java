/*
 * Implements the upgrade service on top of UpgradeChecker and decides whether to show an upgrade
 * dialog. The last optional version shown is kept under "KEY_PROMPT_V", so an optional upgrade is
 * offered once per version, while a forced upgrade is shown on every check with a dialog that
 * cannot be closed or cancelled. Pressing the confirm button dismisses the dialog and calls
 * startUpgrade.
 */
package upgrade;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import logger.Logger2;
import app.upgrade.UpgradeDialog;

import com.galrenex.basic.common.utils.ActivityUtils;

import KeyValueStore.PreferenceHelper;

public class UpgradeServiceImpl implements service.UpgradeService {
    /**
     * Performs no setup.
     */
    @Override
    public void init(@NonNull Context context) {

    }

    @Override
    public void checkUpgrade(Context context) {
        UpgradeChecker.checkOemUpgrade(context, (hasUpdate, upgradeModel) -> {
            String promptVersion = PreferenceHelper.getInstance().getString(
                "KEY_PROMPT_V", "");

            Logger2.debug("UpgradeServiceImp", "prompt version: " + promptVersion);

            // Clearing the stored version once no update exists lets a later release prompt again.
            if (!hasUpdate) {
                if (!TextUtils.isEmpty(promptVersion)) {
                    Logger2.debug("UpgradeServiceImp", "remove prompt version: " + promptVersion);
                    PreferenceHelper.getInstance().remove("KEY_PROMPT_V");
                }
                return;
            }

            // Only a flag value of 1 forces the upgrade; any other value is optional.
            boolean isForceUpgrade = upgradeModel.getIsForcedUpdate() == 1;

            // Checked inside the asynchronous result because the context may no longer be usable
            // when the reply arrives.
            if (!ActivityUtils.isAvailable(context)) {
                return;
            }

            if (!isForceUpgrade) {
                // skip when this version has already been prompted
                if (promptVersion.equals(upgradeModel.getLastVersion())) {
                    Logger2.debug("UpgradeServiceImp", "prompt version equals last version");
                    return;
                }

                /// record notice version
                PreferenceHelper.getInstance().putString(
                    "KEY_PROMPT_V", upgradeModel.getLastVersion());
            }
            // show upgrade dialog
            UpgradeDialog upgradeDialog = new UpgradeDialog(context);
            // For a forced upgrade the close button is hidden and back or outside touches cannot
            // cancel, leaving the confirm button as the only way out.
            upgradeDialog.setHideCloseButton(isForceUpgrade);
            if (isForceUpgrade) {
                upgradeDialog.setCancelable(false);
                upgradeDialog.setCanceledOnTouchOutside(false);
            }
            upgradeDialog.setVersion(upgradeModel.getLastVersion())
                .setContent(upgradeModel.getVersionDetails())
                .setOnSureClickListener(v -> {
                    upgradeDialog.dismiss();

                    startUpgrade(context);
                }).show();
        });
    }

    @Override
    public void startUpgrade(Context context) {
        // Failures while starting the update are logged and not passed to the caller.
        try {
            AppUpdater.start(context);
        } catch (Exception e) {
            Logger2.error("UpgradeServiceImp", e);
        }
    }
}
