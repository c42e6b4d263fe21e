/*
 * Wraps the remote calls behind the auto-upgrade screen: paging the devices already enrolled in
 * automatic upgrade, listing candidate devices, enrolling or removing devices, and toggling the
 * user's switch. Each public method fetches a service per call, either the device service from
 * ServiceLocator or the family service. It turns the raw JSON or family result into a QuecResult
 * for a single QuecCallback. Every ResponseCallback's error path wraps the Throwable in an error
 * QuecResult, so callers see success and failure through one callback. The family id comes from
 * the inherited getFamilyId() and is read at call time.
 */
package com.galrenex.business.ota.upgrade.repo;

import android.text.TextUtils;

import app.family.callback2.ResponseCallback;
import app.smarthome.family.QuecFamilyService;

import com.galrenex.app.device.deviceservice.IDevService;
import com.galrenex.app.device.param.AddDeviceParam;
import com.galrenex.app.device.utils.ServiceLocator;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyDeviceListParamsModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.ota.upgrade.bean.AddDeviceModel;
import com.galrenex.business.ota.upgrade.bean.AutoUpgradeModel;
import com.galrenex.business.ota.upgrade.bean.UpgradeDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AutoUpgradeRepository extends OtaRepository2 {
    public void getUpgradeDeviceList(int page, int pageSize, QuecCallback<QuecPageResponse<UpgradeDevice>> callback) {
        // The page number and size pass through unchanged, and on success the JSON body is parsed
        // as a page of UpgradeDevice entries.
        ServiceLocator.getInstance().getService(IDevService.class).getUpgradeDeviceList(getFamilyId(), page, pageSize, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                callback.onResult(GsonUtils.instance.pageResultFromJson(string, UpgradeDevice.class));
            }

            @Override
            public void onError(Throwable error) {
                callback.onResult(new QuecResult<>(error));
            }
        });
    }

    public void getAutoUpgradeList(int offset, int size, QuecCallback<QuecPageResponse<AutoUpgradeModel>> callback) {
        // The source depends on whether a family id is set: an empty or null id falls back to the
        // user's own device list, otherwise the current family's devices are listed.
        if (TextUtils.isEmpty(getFamilyId())) {
            requestFilteredAutoUpgradeList("", offset, size, callback);
        } else {
            requestAutoUpgradeList("", offset, size, callback);
        }
    }

    public void addAutoUpgradeDevices(List<AutoUpgradeModel> deviceList, QuecCallback<AddDeviceModel> callback) {
        // Each candidate becomes one product-key/device-key pair, in list order; an empty input
        // still sends a request, with an empty list.
        List<AddDeviceParam> params = new ArrayList<>();
        for (AutoUpgradeModel model : deviceList) {
            params.add(new AddDeviceParam(model.getProductKey(), model.getDeviceKey()));
        }
        ServiceLocator.getInstance().getService(IDevService.class).addDeviceUpgrade(getFamilyId(), params, deviceResultCallback(callback));
    }

    public void removeAutoUpgradeDevice(UpgradeDevice device, QuecCallback<AddDeviceModel> callback) {
        // Removal sends a one-element list built from the device's pk and dk, so one call removes
        // one device.
        List<AddDeviceParam> params = Collections.singletonList(new AddDeviceParam(device.getPk(), device.getDk()));
        ServiceLocator.getInstance().getService(IDevService.class).deleteDeviceUpgrade(getFamilyId(), params, deviceResultCallback(callback));
    }

    /**
     * Shared by add and remove, since both responses parse to AddDeviceModel with its per-device
     * success and failure lists.
     */
    private ResponseCallback deviceResultCallback(QuecCallback<AddDeviceModel> callback) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                callback.onResult(GsonUtils.instance.resultFromJson(string, AddDeviceModel.class));
            }

            @Override
            public void onError(Throwable error) {
                callback.onResult(new QuecResult<>(error));
            }
        };
    }

    public void setAutoUpgradeEnabled(boolean enabled, QuecCallback<Boolean> callback) {
        ServiceLocator.getInstance().getService(IDevService.class).setUserDeviceUpgradeSwitch(enabled, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                // The body is parsed with no typed payload, and only its success flag, code and
                // message are kept. The requested enabled value is put in as the data, so the
                // caller learns which state it asked for.
                QuecResult<Object> result = GsonUtils.instance.resultFromJson(string, Object.class);
                callback.onResult(new QuecResult<>(result.isSuccess(), enabled, result.getCode(), result.getMsg()));
            }

            @Override
            public void onError(Throwable error) {
                callback.onResult(new QuecResult<>(error));
            }
        });
    }

    /** The current family's devices (its owner's included), as devices that can be added. */
    private void requestAutoUpgradeList(String dks, int offset, int size, QuecCallback<QuecPageResponse<AutoUpgradeModel>> callback) {
        QuecFamilyDeviceListParamsModel params = new QuecFamilyDeviceListParamsModel(getFamilyId(), true, null, offset, size, false, false, null, null);
        QuecFamilyService.INSTANCE.getFamilyDeviceList(params, result -> {
            // On failure the error is re-wrapped for the caller's result type and the method
            // returns, so no mapping runs on a failed result.
            if (!result.isSuccess()) {
                callback.onResult(result.newErrorInstance());
                return;
            }
            List<AutoUpgradeModel> models = new ArrayList<>();
            // Only the keys, name and the two images are copied from each family device into an
            // AutoUpgradeModel; other device fields are dropped.
            for (QuecDeviceModel device : result.getData().getList()) {
                AutoUpgradeModel model = new AutoUpgradeModel();
                model.setProductKey(device.getProductKey());
                model.setDeviceKey(device.getDeviceKey());
                model.setDeviceName(device.getDeviceName());
                model.setLogoImage(device.getLogoImage());
                model.setProductIcon(device.getProductIcon());
                models.add(model);
            }
            // QuecPageResponse.transform pairs the family response page with the mapped list, so
            // the caller receives a page of AutoUpgradeModel entries.
            callback.onResult(new QuecResult<>(true, QuecPageResponse.transform(result.getData(), models)));
        });
    }

    /** With no family: the user's own device list, as devices that can be added. */
    private void requestFilteredAutoUpgradeList(String dks, int offset, int size, QuecCallback<QuecPageResponse<AutoUpgradeModel>> callback) {
        // The page JSON is parsed straight into AutoUpgradeModel, with no field-by-field mapping
        // as in the family path.
        ServiceLocator.getInstance().getService(IDevService.class).queryUserDeviceList(null, offset, size, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                callback.onResult(GsonUtils.instance.pageResultFromJson(string, AutoUpgradeModel.class));
            }

            @Override
            public void onError(Throwable error) {
                callback.onResult(new QuecResult<>(error));
            }
        });
    }
}
