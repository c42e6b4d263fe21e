/*
 * Backs the family mode and push settings screens. It asks SystemSettingRepository for the config
 * and a numeric value, sends switch changes, and reports each outcome through public LiveData
 * fields that the UI observes. Each request raises the shared loading flag before the call and
 * clears it first in the callback, whatever the outcome. It also opens the call and SMS push
 * panels: it looks up an entry in the OEM user-center settings and hands a built
 * QuecDevicePanelInfo to DeviceSession.
 */
package com.galrenex.business.personal.center.viewModel;

import kotlin.Unit;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import logger.Logger2;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyModeConfigModel;
import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;
import com.galrenex.business.personal.center.repo.SystemSettingRepository;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.common.QuecUserCenterMainModel;
import com.galrenex.oem.config.common.QuecUserCenterSubModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import java.util.HashMap;
import java.util.Map;

import session.DeviceSession;

public class FamilyModeViewModel extends QuecBaseViewModel {

    private SystemSettingRepository repository = new SystemSettingRepository();

    /**
     * Receives the resultCode given to createCallback when the call succeeds; refreshFamilyMode
     * uses 2.
     */
    public MutableLiveData<Integer> actionResult = new MutableLiveData<>();
    public MutableLiveData<QuecFamilyModeConfigModel> familyModeConfig = new MutableLiveData<>();
    public MutableLiveData<Boolean> familyModeEnabled = new MutableLiveData<>();
    public MutableLiveData<Integer> familyModeValue = new MutableLiveData<>();

    /**
     * 创建操作结果回调
     */
    private QuecCallback<Unit> createCallback(final int resultCode) {
        return createResultCallback(resultCode, false);
    }

    /**
     * 创建操作结果回调（此处 showFailMessage 不影响处理方式）
     */
    private QuecCallback<Unit> createResultCallback(final int resultCode,
                                                     final boolean showFailMessage) {
        return result -> {
            setLoading(false);
            if (result.isSuccess()) {
                actionResult.postValue(resultCode);
            } else {
                handleResult(result);
            }
        };
    }

    public void loadFamilyModeConfig() {
        setLoading(true);
        // A failure here is both logged and shown through showError, unlike loadFamilyModeValue,
        // which only logs.
        repository.getFamilyModeConfig(result -> {
            setLoading(false);
            if (result.successCode()) {
                familyModeConfig.postValue(result.getData());
            } else {
                Logger2.warn("FamilyModeViewModel", result.getMsg());
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    /**
     * 刷新家庭模式数据
     */
    public void loadFamilyModeValue () {
        setLoading(true);

        // A failure here is only logged, so familyModeValue keeps its previous value and the user
        // sees no error.
        repository.fetchDeviceUpgradeCount(result -> {
            setLoading(false);
            if (result.isSuccess()) {
                familyModeValue.postValue(result.getData());
            } else {
                Logger2.warn("FamilyModeViewModel", result.getMsg());
            }
        });
    }
    /**
     * 打开呼叫推送面板
     */
    public void openCallPushPanel(Context context) {
        // Does nothing if no settings entry has this identifier, because openDevicePanel returns
        // early for a null sub-model.
        QuecUserCenterSubModel subModel = findSubModel("user_center_call");
        openDevicePanel(context, subModel, "PhonePushService");
    }

    /**
     * 设置家庭模式开关
     */
    public void updateFamilyModeSwitch (boolean enable) {
        setLoading(true);

        repository.setFamilyMode(enable, result -> {
            setLoading(false);
            // The switch state is posted only after the server confirms, so a failed call leaves
            // observers on the old value.
            if (result.successCode()) {
                // 操作成功，更新开关状态
                familyModeEnabled.postValue(enable);
            } else {
                Logger2.warn("FamilyModeViewModel", result.getMsg());
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    /**
     * 打开短信推送面板
     */
    public void openSmsPushPanel(Context context) {
        QuecUserCenterSubModel subModel = findSubModel("user_center_sms");
        openDevicePanel(context, subModel, "SmsPushService");
    }

    /**
     * 打开设备面板
     */
    private void openDevicePanel(Context context, QuecUserCenterSubModel subModel, String defaultRouterName) {
        if (null == subModel) {
            return;
        }
        QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
        Map<String, Object> map = new HashMap<>();
        // A router name from config wins. For example, an entry with no params, or with params but
        // no router name, opens with defaultRouterName such as "PhonePushService". The map key
        // "RoutName" must keep this exact spelling.
        if (subModel.getParams() != null && subModel.getParams().getRouterName() != null) {
            map.put("RoutName", subModel.getParams().getRouterName());
        } else {
            map.put("RoutName", defaultRouterName);
        }

        panelInfo.setExtraProps(map);
        // The panel id is serialized to JSON text with GsonUtils rather than stored as an object.
        panelInfo.setPanelId(GsonUtils.INSTANCE.toJson(subModel.getPanelId()));

        DeviceSession.getInstance().openPanel(context, panelInfo);
    }


    public void refreshFamilyMode() {
        setLoading(true);
        UserService.INSTANCE.logout(this.createCallback(2));
    }

    public QuecUserCenterSubModel findSubModel(String identifier) {
        QuecUserCenterMainModel settings = QuecOemAppConfig.userCenter.getSettings();
        // Returns null when the user-center settings are missing or hold no configs.
        if (null == settings || settings.getConfigs().isEmpty()) {
            return null;
        }
        for (QuecUserCenterSubModel subModel : settings.getConfigs()) {
            // The first entry whose identifier matches wins. The identifier argument must be
            // non-null, since equals is called on it.
            if (identifier.equals(subModel.getIdentifier())) {
                return subModel;
            }
        }
        return null;
    }
}
