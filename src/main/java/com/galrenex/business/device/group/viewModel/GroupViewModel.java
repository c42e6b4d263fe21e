/*
 * Drives the device group screen's list, create, rename and delete actions, and publishes each
 * outcome through the LiveData fields that observers watch. Each action turns loading on before
 * its asynchronous call and off inside the callback. On success it posts a value; on failure it
 * passes the result to the base class's error handling. Listing goes through a repository instance
 * held by this view model, while the other three actions call service singletons. Adding picks
 * between a family-scoped service and the plain group service, based on two stored preferences.
 */
package com.galrenex.business.device.group.viewModel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.device.bean.QuecDeviceGroupParamModel;
import com.galrenex.app.device.deviceservice.DeviceGroupService;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyDeviceGroupModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.business.device.group.model.DeviceGroupData;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import app.device3.DeviceGroupManager;

import app.smarthome.family.QuecFamilyService;

import KeyValueStore.PreferenceHelper;

public class GroupViewModel extends QuecBaseViewModel {
    private final DeviceGroupManager repository = new DeviceGroupManager();
    /**
     * Holds the most recent page only: each successful load replaces the previous value instead of
     * appending to it, so callers doing paging must merge pages themselves.
     */
    public MutableLiveData<QuecPageResponse<DeviceGroupData>> groupPage = new MutableLiveData<>();
    /**
     * These three flags are only ever posted true, because failures go to handleResult instead;
     * observers react to a value arriving, not to a false value.
     */
    public MutableLiveData<Boolean> addSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> editSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteSuccess = new MutableLiveData<>();

    /**
     * 分页加载设备组列表
     */
    public void loadGroups(int page, int size) {
        setLoading(true);
        // The callbacks use postValue, which unlike setValue may be called from any thread, so
        // they need not run on the main thread.
        repository.getDeviceGroupList(page, size, result -> {
            setLoading(false);
            if (result.successCode()) {
                groupPage.postValue(result.getData());
            } else {
                handleError(result.getCode(), "", true);
            }
        });
    }

    /**
     * 新增设备组
     *
     * @param name 设备组名称
     */
    public void addGroup(String name) {
        setLoading(true);
        // 判断是否开启家庭模式
        String mFamilyId = PreferenceHelper.getInstance().get("familyId", "");
        // When either key is absent, the defaults give an empty family id and family mode off,
        // which sends the request down the plain branch.
        boolean mFamilyModeEnabled = PreferenceHelper.getInstance().get("familyModeEnabled", false);
        // One callback is shared by both branches, so loading and success handling stay the same
        // whichever service performs the add.
        QuecCallback quecCallback = quecResult -> {
            setLoading(false);
            if (quecResult.isSuccess()) {
                addSuccess.postValue(true);
            } else {
                handleResult(quecResult);
            }
        };
        // Both conditions are required: family mode enabled with no stored family id still creates
        // an ordinary device group.
        if (mFamilyModeEnabled && !TextUtils.isEmpty(mFamilyId)) {
            // 新增家庭设备组
            QuecFamilyDeviceGroupModel model = new QuecFamilyDeviceGroupModel();
            model.setName(name);
            model.setFid(mFamilyId);
            QuecFamilyService.INSTANCE.addDeviceGroup(model, quecCallback);
        } else {
            QuecDeviceGroupParamModel model = new QuecDeviceGroupParamModel();
            model.setName(name);
            DeviceGroupService.INSTANCE.addDeviceGroup(model, quecCallback);
        }
    }

    /**
     * 删除设备组
     *
     * @param groupId 设备组ID
     */
    public void deleteGroup(String groupId) {
        setLoading(true);
        DeviceGroupService.INSTANCE.deleteDeviceGroup(groupId, quecResult -> {
            setLoading(false);
            if (quecResult.isSuccess()) {
                deleteSuccess.postValue(true);
            } else {
                handleResult(quecResult);
            }
        });
    }

    /**
     * 重命名设备组
     *
     * @param id   设备组ID
     * @param name 设备组名称
     */
    public void renameGroup(String id, String name) {
        setLoading(true);
        // Only the name is set on the model; the target group is identified by the separate id
        // argument.
        QuecDeviceGroupParamModel model = new QuecDeviceGroupParamModel();
        model.setName(name);
        DeviceGroupService.INSTANCE.updateDeviceGroup(id, model, quecResult -> {
            setLoading(false);
            if (quecResult.isSuccess()) {
                editSuccess.postValue(true);
            } else {
                handleResult(quecResult);
            }
        });
    }
}
