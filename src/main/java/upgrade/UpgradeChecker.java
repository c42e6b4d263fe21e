/*
 * Works out whether a newer build of the app is available for the configured OEM id and reports it
 * through a callback. checkOemUpgrade reads the installed version name, sends it with the config
 * id to the device service, and on success hands the raw JSON to handleUpgradeJson. That method
 * parses the reply and, on a success code, compares the two versions with isUpdateAvailable.
 * Request errors are only logged, so the callback is not invoked for failed requests.
 */
package upgrade;

import app.family.callback2.ResponseCallback;
import logger.Logger2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galrenex.app.device.deviceservice.IDevService;
import com.galrenex.app.device.utils.ServiceLocator;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.ActivityUtils;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.app.upgrade.model.UpgradeModel;
import com.galrenex.oem.config.QuecOemAppConfig;

import java.util.Arrays;

public class UpgradeChecker {

    /**
     * upgradeModel is null when the server reports no update; otherwise it carries the parsed
     * reply data.
     */
    interface UpgradeCallback {
        void onResult(boolean hasNewVersion, UpgradeModel upgradeModel);
    }

    private static String getAppVersionName(Context context) {

        // An unavailable context yields null, which later makes isUpdateAvailable return false.
        if (!ActivityUtils.isAvailable(context)) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String versionName = packageInfo.versionName;
        // An empty version name is treated the same as a missing one.
        if (versionName == null || versionName.length() <= 0) {
            return null;
        }

        return versionName;
    }

    private static void handleUpgradeJson(String curVersion, String response, UpgradeCallback callback) {
        QuecResult<UpgradeModel> result = GsonUtils.instance.resultFromJson(
            response, UpgradeModel.class
        );
        // Any code other than success or 5526 leaves the callback uncalled.
        if (result.successCode()) {
            // get upgrade version
            callback.onResult(isUpdateAvailable(curVersion, result.getData().getLastVersion())
                , result.getData());

        } else if (result.getCode() == 5526) {
            // this result code reports that there is no update
            callback.onResult(false, null);
        }
    }

    public static void checkOemUpgrade(Context context, UpgradeCallback callback) {
        // Returning here means the callback is never invoked.
        if (!ActivityUtils.isAvailable(context)) {
            return;
        }

        // May be null; the request is still sent and the comparison then reports no update.
        final String curVersion = getAppVersionName(context);
        String configId = String.valueOf(QuecOemAppConfig.INSTANCE.getConfigId());

        ServiceLocator.getInstance().getService(IDevService.class)
            .getCheckOemAppVersion(configId, "0", curVersion, new ResponseCallback() {
                @Override
                public void onError(Throwable throwable) {
                    Logger2.error(throwable.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    // curVersion is captured here so the comparison uses the version read before
                    // the request.
                    handleUpgradeJson(curVersion, s, callback);
                }
            });
    }

    private static boolean isUpdateAvailable(
        String curVersion,
        String newestVersion) {

        // Without a known current version, no update is ever reported.
        if (curVersion == null) {
            return false;
        }
        // Letters are removed before splitting, so "v1.2.3" becomes "1.2.3".
        curVersion = curVersion.replaceAll("[a-zA-Z]", "");
        newestVersion = newestVersion.replaceAll("[a-zA-Z]", "");

        String[] curItems = curVersion.split("\\.");
        String[] latestItems = newestVersion.split("\\.");

        // Both arrays are cut to the shorter length, so only shared components count: "1.2.3"
        // against "1.2" compares just 1 and 2 and returns false.
        if (curItems.length > latestItems.length) {
            curItems = Arrays.copyOf(curItems, latestItems.length);
        } else if (curItems.length < latestItems.length){
            latestItems = Arrays.copyOf(latestItems, curItems.length);
        }

        // The first differing component decides, compared as integers: "1.2.9" against "1.10.0"
        // gives 2 < 10, so true.
        for (int i = 0; i < curItems.length; i++) {
            if (Integer.parseInt(curItems[i]) > Integer.parseInt(latestItems[i])) {
                return false;
            } else if (Integer.parseInt(curItems[i]) < Integer.parseInt(latestItems[i])) {
                return true;
            }
        }

        return false;
    }
}
