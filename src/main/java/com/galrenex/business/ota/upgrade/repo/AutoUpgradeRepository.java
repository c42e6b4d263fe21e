package com.galrenex.business.ota.upgrade.repo;

import android.text.TextUtils;

import app.family.callback2.ResponseCallback;

import com.galrenex.app.device.deviceservice.IDevService;
import com.galrenex.app.device.utils.ServiceLocator;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.ota.upgrade.bean.AddDeviceModel;
import com.galrenex.business.ota.upgrade.bean.AutoUpgradeModel;
import com.galrenex.business.ota.upgrade.bean.UpgradeDevice;

import java.util.List;

public class AutoUpgradeRepository extends OtaRepository2 {
    public void getUpgradeDeviceList(int page, int pageSize, QuecCallback<QuecPageResponse<UpgradeDevice>> callback) {

    }

    /**
     * With no family id the filtered request is used, otherwise the plain one. Both receive an
     * empty dks string and forward offset, size and callback unchanged.
     */
    public void getAutoUpgradeList(int offset, int size, QuecCallback<QuecPageResponse<AutoUpgradeModel>> callback) {
        if (TextUtils.isEmpty(getFamilyId())) {
            requestFilteredAutoUpgradeList("", offset, size, callback);
        } else {
            requestAutoUpgradeList("", offset, size, callback);
        }
    }

    public void addAutoUpgradeDevices(List<AutoUpgradeModel> deviceList, QuecCallback<AddDeviceModel> callback) {

    }

    public void removeAutoUpgradeDevice(UpgradeDevice device, QuecCallback<AddDeviceModel> callback) {

    }

    public void setAutoUpgradeEnabled(boolean enabled, QuecCallback<Boolean> callback) {
        ServiceLocator.getInstance().getService(IDevService.class).setUserDeviceUpgradeSwitch(enabled, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                QuecResult<Object> result = GsonUtils.instance.resultFromJson(string, Object.class);
                callback.onResult(new QuecResult<>(result.isSuccess(), enabled, result.getCode(), result.getMsg()));
            }

            @Override
            public void onError(Throwable error) {
                callback.onResult(new QuecResult<>(error));
            }
        });
    }

    private void requestAutoUpgradeList(String dks, int offset, int size, QuecCallback<QuecPageResponse<AutoUpgradeModel>> callback) {

    }

    private void requestFilteredAutoUpgradeList(String dks, int offset, int size, QuecCallback<QuecPageResponse<AutoUpgradeModel>> callback) {

    }
}
