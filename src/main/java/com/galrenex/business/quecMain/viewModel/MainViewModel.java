/*
 * Loads the user and the device list through the shared MainRepository singleton for the UI. A
 * successful user fetch starts a background poll for a push device ID and reports the user as
 * ready. Either outcome hands a UID to the log manager, and in the China area also binds it to the
 * privacy manager. Device results are posted to deviceList, with null standing for a failure or an
 * empty list.
 */
package com.galrenex.business.quecMain.viewModel;

import repository.MainRepository;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.common.AppConfigHelper;
import app.logger.LogManager;
import logger.Logger2;

import KeyValueStore.PreferenceHelper;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import java.util.List;

import privacy.PrivacyManagerProvider;

import smart.device.DeviceEventProxy;

public class MainViewModel extends QuecBaseViewModel {
    /**
     * A null value means the fetch failed or returned no devices; it is never an empty list.
     */
    public MutableLiveData<List<DeviceModel>> deviceList = new MutableLiveData<>();

    private final MainRepository repository = MainRepository.INSTANCE;

    /**
     * 在后台线程中等待设备 Token，取到后交给 repository。
     * 最多轮询 10 次，每次间隔 3s；取到后停止轮询。
     */
    private void waitForDeviceId() {
        ThreadUtils.runOnBackground(() -> {
            try {
                // The first check happens only after this delay. Counting the sleep after each
                // miss, the worst case is 3 s + 10 × 3 s = 33 s before the timeout log.
                Thread.sleep(3000L);
            } catch (InterruptedException ignored) {}

            // An interrupt during any sleep is swallowed, so it only cuts that wait short and
            // polling goes on.
            int maxRetry = 10;
            for (int i = 0; i < maxRetry; i++) {
                String deviceId;
                // Selects the Ali device ID in the China area and the FCM token elsewhere; both
                // default to an empty string, which counts as not yet available.
                if (AppConfigHelper.INSTANCE.isChinaArea()) {
                    deviceId = PreferenceHelper.getInstance().get("ali_device_id", "");
                } else {
                    deviceId = PreferenceHelper.getInstance().get("fcm_token", "");
                }
                if (!TextUtils.isEmpty(deviceId)) {
                    repository.registerPushToken(deviceId);
                    return;
                }
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException ignored) {}
            }
            Logger2.log("PushConfig", "set device get deviceId 30s timeout");
        });
    }

    /**
     * 获取用户信息，取得 UID 后交给日志管理器；失败时使用本地缓存的 UID。
     */
    public void loadUserId() {
        repository.fetchUserInfo(result -> {
            String uid = "";
            if (result.isSuccess()) {
                uid = result.getData().getUid();
                // Polling and the ready event run only on success; after a failure the cached UID
                // is still used below.
                waitForDeviceId();
                DeviceEventProxy.INSTANCE.onUserReady();
            } else {
                Logger2.logError(result.getMsg());
                uid = PreferenceHelper.getInstance().get("uid", "");
            }
            // Covers a null UID from the response and an empty cached value, and skips the log and
            // privacy binding in both cases.
            if (uid != null && !uid.isEmpty()) {
                LogManager.instance.setUserId(uid);
                // 仅中国区绑定 UID
                if (AppConfigHelper.INSTANCE.isChinaArea()) {
                    PrivacyManagerProvider.getInstance().bindUser(QuecBaseApp.getInstance(), uid);
                }
            }
        });
    }

    /**
     * 加载设备列表：成功且非空时通过 LiveData 回传列表，否则回传 null。
     */
    public void loadDeviceList() {
        setLoading(true);
        repository.fetchDeviceList(result -> {
            // Loading is cleared before the result is checked, so it ends on every response,
            // including failures.
            setLoading(false);
            if (result.successCode()) {
                if (result.successCode()) {
                    List<DeviceModel> list = result.getData().getList();
                    if (list != null && !list.isEmpty()) {
                        // postValue lets the callback deliver from any thread; observers see only
                        // the latest value.
                        deviceList.postValue(list);
                    } else {
                        deviceList.postValue(null);
                    }
                } else {
                    deviceList.postValue(null);
                }
            } else {
                deviceList.postValue(null);
            }
        });
    }

    public void refresh() {
        // Only re-sends the FCM token; it does not reload the user or the devices.
        repository.uploadFcmToken();
    }
}
