/*
 * Moves devices into a target room. It loads the selectable families and the cached current
 * family, then builds and sends move requests. setTarget records the room, family and mode and
 * must run before buildAddDeviceModels or moveDevices, because both read the room. addDevices
 * sends per-device models built against that room, while moveDevices sends a list of strings with
 * the room's frid through GroupApi. Results are posted to LiveData, and failures go to the base
 * class handlers.
 */
package com.galrenex.business.family.home.viewmodel;

import app.group.service.GroupApi;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.galrenex.app.smart_home_sdk.bean.QuecAddDeviceEnterModel;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyAddDeviceModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.sdk.group.bean.QuecGroupBatchResultBean;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyManager;
import home.config.FamilyRoomManager;

import java.util.ArrayList;
import java.util.List;

public class MoveDeviceViewModel extends QuecBaseViewModel {

    private boolean batchMode;
    private RoomModel room;
    private FamilyModel family;

    public MutableLiveData<List<FamilyModel>> familyListData = new MutableLiveData<>();

    public MutableLiveData<FamilyModel> selectedFamilyData = new MutableLiveData<>();

    public MutableLiveData<QuecFamilyAddDeviceModel> addDeviceData = new MutableLiveData<>();

    public MutableLiveData<QuecGroupBatchResultBean> batchResultData = new MutableLiveData<>();

    // Loads the current family from the cache
    public void loadCachedFamily() {
        // Reads the current family id and its JSON model under the same keys that
        // FamilyHomeViewModel writes; nothing is posted when no model is stored.
        String fid = KeyValueStore.PreferenceHelper.getInstance().getString("familyId", "");
        String currentFamilyStr = KeyValueStore.PreferenceHelper.getInstance().getString("family_model" + fid, "");

        if (!TextUtils.isEmpty(currentFamilyStr)) {
            Gson gson = new Gson();
            FamilyModel model = gson.fromJson(currentFamilyStr, FamilyModel.class);
            // Unlike the postValue calls elsewhere, setValue updates at once and must be called on
            // the main thread.
            selectedFamilyData.setValue(model); // Notifies the observer with the loaded family
        }
    }

    public void loadFamilies() {
        setLoading(true);
        // Requests one page with a large page size and the role filter "1,2"; success posts the
        // list, possibly null, and hides the error view.
        FamilyManager.getInstance().getFamilyPage("1,2",1, 100000, new QuecCallback<QuecPageResponse<FamilyModel>>() {
            @Override
            public void onResult(@NonNull QuecResult<QuecPageResponse<FamilyModel>> result) {
                setLoading(false);
                if (result.isSuccess()) {
                    familyListData.postValue(result.getData().getList());
                    hideErrorView();
                    return;
                }

                handleError(result.getCode(), "", true);
            }
        });
    }

    public void setTarget(RoomModel room, FamilyModel family, boolean batchMode) {
        this.room = room;
        this.family = family;
        this.batchMode = batchMode;
    }

    /**
     * Returns null for a null or empty input, but an empty list when every device is already in
     * the target room. Each device in another room becomes a model with its product key, device
     * key, its current frid and the target frid. Example: with target "r2" and devices in "r1" and
     * "r2", only the "r1" device yields a model, moving r1 to r2.
     */
    public List<QuecAddDeviceEnterModel> buildAddDeviceModels(List<FamilyDeviceModel> deviceList) {
        if (deviceList == null || deviceList.isEmpty()) {
            return null;
        }
        List<QuecAddDeviceEnterModel> models = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            FamilyDeviceModel deviceModel = deviceList.get(i);
            // room must already be set by setTarget, since its frid is read for every device.
            if (!room.getFrid().equals(deviceModel.getFrid())) {
                QuecAddDeviceEnterModel model = new QuecAddDeviceEnterModel(deviceModel.getProductKey(), deviceModel.getDeviceKey(), deviceModel.getFrid(),
                        room.getFrid());
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Sends every entry in one call with the target room's frid, so room must be set first.
     * Success posts the batch result; failure hands the result to handleResult.
     */
    public void moveDevices(List<String> models) {

        setLoading(true);
        GroupApi.INSTANCE.changeFrid(models, room.getFrid(), new QuecCallback<QuecGroupBatchResultBean>() {
                    @Override
                    public void onResult(@NonNull QuecResult<QuecGroupBatchResultBean> result) {
                        setLoading(false);
                        if (result.isSuccess()) {
                            batchResultData.postValue(result.getData());
                            return;
                        }

                        handleResult(result);
                    }
                });
    }

    /**
     * Loading is cleared first in both cases; success posts the returned QuecFamilyAddDeviceModel,
     * and failure goes to handleResult.
     */
    public void addDevices(List<QuecAddDeviceEnterModel> models) {
        setLoading(true);
        FamilyRoomManager.getInstance().addDevices(models, new QuecCallback<QuecFamilyAddDeviceModel>() {
            @Override
            public void onResult(@NonNull QuecResult<QuecFamilyAddDeviceModel> callback) {
                setLoading(false);
                if (callback.isSuccess()) {
                    addDeviceData.postValue(callback.getData());
                    return;
                }
                handleResult(callback);
            }
        });
    }

    public RoomModel getRoom() {
        return room;
    }
}
