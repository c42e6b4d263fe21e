/*
 * Decides how a device's control panel is shown and checks for firmware upgrades. checkPanel
 * parses the device JSON, loads the remote panel for its product key, and hands the result to
 * checkPanelResult. That method either switches to a new panel through the session and router or
 * updates the open panel in place and reports to the callback set by setCallback. checkUpgrade
 * fetches OTA info and drops an upgrade whose plan id matches one stored earlier by cachePlanId.
 * getInstance gives a lazily created shared instance, but the public constructor can also make
 * separate ones.
 */
package devicepanel;

import android.text.TextUtils;

import KeyValueStore.PreferenceHelper;

import app.iot.device.DeviceListEvent;
import logger.Logger;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.panel.api.events.QuecDeviceModelUpdateEvent;
import com.galrenex.business.device.panel.api.events.QuecPanelDeviceInfoEvent;
import com.galrenex.business.panel.bean.DevicePanelModel;
import com.galrenex.business.panel.utils.QuecPanelManager;
import com.galrenex.business.panel.utils.QuecPanelUtils;
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo;
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager;

import java.util.Collections;

import router.AppRouter;
import session.DeviceSession;

public class DevicePanelRepository {
    private final String TAG = "DevicePanelRepository";
    private static DevicePanelRepository instance;
    public final String planKeyPrefix = "DevicePanelRepositorydevice_update_plan";
    private final PreferenceHelper cache = PreferenceHelper.withScope("panel_cache_scope");
    private final Object lock = new Object();


    /**
     * Joins prefix, product key and device key with no separator; for example, "P1" and "D1" give
     * "DevicePanelRepositorydevice_update_planP1D1".
     */
    private String buildPlanKey(String pk, String dk){
        return planKeyPrefix + pk + dk;
    }

    private void logInfo(String msg){
        Logger.info(TAG,msg);
    }

    public DevicePanelRepository() {
    }

    /**
     * Locking on the class means concurrent first calls still create only one instance.
     */
    public static DevicePanelRepository getInstance() {
        synchronized (DevicePanelRepository.class) {
            if (instance == null) {
                instance = new DevicePanelRepository();
            }
            return instance;
        }
    }

    /**
     * Stores the new device JSON in the session before the router opens the panel with the
     * application context.
     */
    private void switchPanel(String deviceInfo) {
        logInfo("switchPanel");
        DeviceSession.getInstance().setDevice(deviceInfo);
        AppRouter.getInstance().openPanel(QuecBaseApp.getInstance(), deviceInfo);
    }

    private void checkPanelResult(String deviceInfo, DeviceModel deviceModel, QuecResult<DevicePanelModel> result) {
        // On failure the server message is shown as a toast posted to the main thread, because
        // Android toasts need it, and no session or callback changes.
        if (!result.isSuccess()) {
            Logger.error(TAG, "checkPanel::requestProductPanel fail,code = " + result.getCode() + ",msg = " + result.getMsg());
            ThreadUtils.postMain(() -> ToastUtils2.showShort(result.getMsg()));
        } else {
            // No current device, a current device that parses to null, or a different product key
            // each fall back to a full panel switch.
            String curDeviceModelInfo = DeviceSession.getInstance().getDevice();
            if (TextUtils.isEmpty(curDeviceModelInfo)) {
                logInfo("checkPanel::no current device");
                switchPanel(deviceInfo);
                return;
            }

            QuecDeviceModel curDeviceModel = GsonUtils.instance.fromJson(curDeviceModelInfo, DeviceModel.class);
            if (curDeviceModel == null) {
                logInfo("checkPanel::curDeviceModel is null");
                switchPanel(deviceInfo);
                return;
            }

            // deviceModel is non-null here because checkPanel only requests a panel once a product
            // key was read from it.
            if (!deviceModel.getProductKey().equals(curDeviceModel.getProductKey())) {
                logInfo("checkPanel::productKey not equal");
                switchPanel(deviceInfo);
                return;
            }

            // For the same product with an existing panel, the open panel stays: the session
            // device changes, the panel channel restarts, the device-info and model-update events
            // are posted, and the device is pushed to the device list.
            if (result.getData().isNewPanel()) {
                logInfo("checkPanel::isNewPanel");
                switchPanel(deviceInfo);
            } else {
                DeviceSession.getInstance().setDevice(deviceInfo);
                QuecPanelDeviceInfoEvent deviceInfoEvent = new QuecPanelDeviceInfoEvent(deviceInfo);
                QuecPanelUtils.INSTANCE.startPanelChannel(deviceInfoEvent.getDeviceInfo());
                DeviceSession.getInstance().postEvent(QuecBaseApp.getInstance(), deviceInfoEvent);
                DeviceSession.getInstance().postEvent(QuecBaseApp.getInstance(), new QuecDeviceModelUpdateEvent(deviceModel.toQuecDeviceModel()));
                DeviceListManager.getInstance().addCallback(QuecBaseApp.getInstance(), new DeviceListEvent(Collections.singletonList(deviceModel)));
                // Only this in-place path reports success; failures and full switches never call
                // the callback.
                if (callback != null) {
                    callback.onResult(new QuecResult<DeviceModel>(true, deviceModel, QuecResult.SUCCESS_CODE));
                }
            }
        }
    }

    /**
     * Holds a single listener: setting one replaces the last, and null turns notification off.
     */
    private QuecCallback<DeviceModel> callback = null;

    public void setCallback(QuecCallback<DeviceModel> callback) {
        this.callback = callback;
    }

    /**
     * Stores a plan id for each product/device pair in the default preferences, and checkUpgrade
     * later hides an OTA result carrying that same id.
     */
    public void cachePlanId(String pk, String dk, long planId){
        Logger.info(TAG,"cachePlanId::pk: " + pk + " ,dk: " + dk + " ,planId: " + planId);
        String key = buildPlanKey(pk,dk);
        PreferenceHelper.getDefault().putLong(key, planId);
    }

    public void checkUpgrade(String pk, String dk,QuecCallback<QuecOtaInfo> callback) {
        // A missing flag counts as online; offline returns a failed result at once without calling
        // the OTA service.
        boolean isOnline = PreferenceHelper.getDefault().getBoolean("isOnline", Boolean.TRUE);
        if(!isOnline){
            callback.onResult(new QuecResult<QuecOtaInfo>(false,null));
            return;
        }

        // The result arrives asynchronously; -1 means nothing cached. With a cached 42, a fetched
        // plan 42 has its data nulled, so the caller sees success with no upgrade, while a fetched
        // 43 passes through.
        QuecOtaManager.INSTANCE.fetchOtaInfo(pk, dk, result -> {
            if(result.isSuccess() && result.getData() != null){
                long cachedPlanId = PreferenceHelper.getDefault().getLong(buildPlanKey(pk,dk), -1);
                long newPlanId = result.getData().getPlanId();
                Logger.info(TAG,"checkUpgradeRet::cached: " + cachedPlanId + " ,current: " + newPlanId);
                if(cachedPlanId == newPlanId){
                    result.setData(null);
                }
                callback.onResult(result);
            } else {
                callback.onResult(result);
            }
        });
    }

    /**
     * Empty input only logs an error; no panel request is made and no callback fires.
     */
    public void checkPanel(String deviceInfo) {
        Logger.debug(TAG, "checkPanel::" + deviceInfo);
        if(TextUtils.isEmpty(deviceInfo)){
            Logger.error(TAG, "checkPanel::deviceInfo is empty!");
            return;
        }

        // If the JSON parses to null or has no product key, pk is empty and the call ends with an
        // error log.
        DeviceModel deviceModel = GsonUtils.instance.fromJson(deviceInfo, DeviceModel.class);
        String pk = deviceModel!= null ? deviceModel.getProductKey() : "";
        if(deviceInfo != null && !TextUtils.isEmpty(pk)){
            QuecPanelManager.INSTANCE.loadRemoteDevicePanel(pk, (result) -> {
                checkPanelResult(deviceInfo, deviceModel, result);
            });
        } else {
            Logger.error(TAG, "checkPanel::pk is empty!");
        }
    }
}
