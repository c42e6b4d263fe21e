/*
 * Implements the device panel API: it builds panel fragments, keeps a panel language config, and
 * opens a device's panel. loadPanel first asks whether the device model JSON calls for an OTA
 * upgrade and launches the upgrade screen instead of the panel if so. Otherwise, the energy app
 * with no panel id switches to tab 0, and every other case starts QuecRNActivity in mode 2.
 * Listeners sit in a static list, and notifyResult wraps each non-null event in a successful
 * QuecResult for every listener.
 */
package devicepanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;
import com.galrenex.business.panel.ui.QuecRNActivity;
import com.galrenex.business.panel.ui.QuecRNFragment;
import com.galrenex.oem.config.utils.QuecOemConfigUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logger.Logger2;
import bus.BusEvent;
import ota.OtaManager;
import prileRel.OtaUpgradeUtils;
import router.AppRouter;
import panel.language.PanelLanguageInfo;
import panelapi.DevicePanelApi;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePanelImpl implements DevicePanelApi {

    /**
     * Static, so a config set through one instance is seen by all; it stays null until
     * setPanelConfig runs.
     */
    private static PanelLanguageInfo panelConfig;
    /**
     * A plain ArrayList with no locking; the same callback can be added twice, and each copy is
     * then notified.
     */
    private static final List<QuecCallback<BusEvent>> callbacks = new ArrayList<>();

    @Override
    public Fragment createFragment(Context context, Bundle bundle)
    {
        return QuecRNFragment.Companion.newInstance(context, bundle);
    }

    @Override
    public void sendCommand(Context context, String panelId) {
        // The context is unused; only the panel id reaches the repository singleton.
        DevicePanelRepository.getInstance().checkPanel(panelId);
    }

    @Override
    public void init(@NonNull Context context) {}

    @Override
    public void setPanelConfig(Context context, PanelLanguageInfo panelLanguageInfo) {
        panelConfig = panelLanguageInfo;
    }

    @Override
    public void loadPanel(Context context, QuecDevicePanelInfo quecDevicePanelInfo) {
        // A null info is logged and dropped, so neither OTA nor the panel is started.
        if (quecDevicePanelInfo == null) {
            Logger2.logError("QuecDevicePanelImpl", "loadPanel failed: info is null");
            return;
        }
        // OTA takes precedence: once an upgrade is launched, the panel is not opened.
        if (tryLaunchOta(context, quecDevicePanelInfo.getDevice())) {
            return;
        }
        navigateToPanel(context, quecDevicePanelInfo);
    }

    @Override
    public PanelLanguageInfo getPanelConfig(Context context) {
        return panelConfig;
    }

    @Override
    public void addCallback(QuecCallback<BusEvent> callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void notifyResult(Context context, BusEvent event) {
        try {
            if (event != null) {
                QuecResult result = new QuecResult(true, event, QuecResult.SUCCESS_CODE);
                // Iterates a snapshot, so a callback may add or remove listeners during delivery
                // without a ConcurrentModificationException.
                for (QuecCallback<BusEvent> callback : new ArrayList<>(callbacks)) {
                    callback.onResult(result);
                }
            }
        } catch (Exception e) {
            // An exception from one callback ends delivery to the callbacks after it; it is
            // logged, not rethrown.
            Logger2.logException("QuecDevicePanelImpl", e);
        }
    }

    @Override
    public void removeCallback(QuecCallback<BusEvent> callback) {
        // If the same callback was added twice, this removes only the first registration.
        callbacks.remove(callback);
    }

    /**
     * OTA升级启动
     */
    private void launchOta(Context context, String deviceName, String productKey, long pkId, String jsonParams) {
        // Passes the parsed ids along with the full model JSON.
        OtaManager.DeviceUpgradeNavigator.startUpgrade(context, deviceName, productKey, 1, true, pkId, jsonParams, false);
    }

    /**
     * 面板启动
     */
    private void startPanelActivity(Context context, Serializable panelModel, int loadPanelMode) {
        Intent intent = new Intent(context, QuecRNActivity.class);
        intent.putExtra("device_panel_mode", loadPanelMode);
        // The info must be Serializable to travel as an extra; the mode and info are read under
        // these two keys.
        intent.putExtra("device_panel_info", panelModel);
        context.startActivity(intent);
    }

    /**
     * 尝试启动OTA升级
     * @return true 如果成功启动了OTA，否则false
     */
    private boolean tryLaunchOta(Context context, String modelJson) {
        // A null or empty model skips the OTA check, and loadPanel goes on to the panel.
        if (TextUtils.isEmpty(modelJson)) return false;

        try {
            // JSON is parsed only after isUpgradeNeeded returns true. Missing keys fall back to
            // the optString and optLong defaults instead of throwing.
            if (OtaUpgradeUtils.INSTANCE.isUpgradeNeeded(modelJson)) {
                JSONObject obj = new JSONObject(modelJson);
                String devId = obj.optString("deviceKey");
                String pk = obj.optString("productKey");
                long planId = obj.optLong("planId");
                launchOta(context, devId, pk, planId, modelJson);
                return true;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and treated as no upgrade, so the panel still opens.
            Logger2.logError("QuecDevicePanelImpl", "Parse deviceModel for OTA failed: " + e.getMessage());
        }
        return false;
    }

    /**
     * 导航至面板逻辑 (Tab切换 或 普通启动)
     */
    private void navigateToPanel(Context context, QuecDevicePanelInfo info) {
        // The tab path needs both the energy-app OEM flag and an empty panel id; failing either
        // one opens the RN activity.
        boolean panelEnable = QuecOemConfigUtil.INSTANCE.isEnergyApp();

        // Energy App 特殊处理: 切回 Tab 0
        if (TextUtils.isEmpty(info.getPanelId()) && panelEnable) {
            Activity activity = findActivity(context);
            if (activity != null) {
                Logger2.logInfo("QuecDevicePanelImpl", "Navigate to main tab for Energy App. Activity: " + activity.getClass().getSimpleName());
                final Bundle args = new Bundle();
                // Hands the device model JSON to the tab under this key.
                args.putString("quec_main_panel_device_MODEL", info.getDevice());
                AppRouter.getInstance().openTab(activity, 0, args);
                // When the router reports that this activity does not handle the tab, the activity
                // is finished after the switch is requested.
                if (!AppRouter.getInstance().handlesTab(activity)) {
                    activity.finish();
                }
            } else {
                // With no activity at all, nothing is opened; only an error is logged.
                Logger2.logError("QuecDevicePanelImpl", "Navigation failed: No available activity context found");
            }
        } else {
            // Every launch that reaches this branch uses mode 2.
            startPanelActivity(context, info, 2);
        }
    }

    /**
     * 获取Activity
     */
    @Nullable
    private Activity findActivity(Context context) {
        // Uses the given context directly when it already is an Activity.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Otherwise falls back to the last entry in the app's activity list, and returns null if
        // that list is null or empty.
        List<Activity> activityList = QuecBaseApp.getActivityList();
        if (activityList != null && !activityList.isEmpty()) {
            // 返回最后一个
            return activityList.get(activityList.size() - 1);
        }
        return null;
    }
}
