/*
 * Holds the state of the family management page: the user's own families, the families shared with
 * them, the mode configuration and short success keys. refreshFamilies is the main entry point;
 * after the family page loads, it chains loadModeConfig and hides the error view. Mode updates and
 * role updates post the same message key but to different LiveData, so the page can tell which
 * action succeeded.
 */
package com.galrenex.business.family.family.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyModeConfigModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭管理页面的UI状态管理
 */
public class FamilyManagerViewModel extends QuecBaseViewModel {


    /**
     * 家庭模式配置
     */
    public final MutableLiveData<QuecFamilyModeConfigModel> modeConfigLiveData = new MutableLiveData<>();

    /**
     * 成功消息
     */
    public final MutableLiveData<String> successLiveData = new MutableLiveData<>();

    /**
     * 自管理家庭列表
     */
    public final MutableLiveData<List<FamilyModel>> familyListLiveData = new MutableLiveData<>(new ArrayList<>());

    /**
     * 共享家庭列表
     */
    public final MutableLiveData<List<FamilyModel>> sharedFamilyListLiveData = new MutableLiveData<>(new ArrayList<>());

    /**
     * 相关数据
     */
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * 家庭api
     */
    private final FamilyManager familyApi = FamilyManager.getInstance();

    /**
     * 加载模式配置
     */
    public void loadModeConfig() {
        // Runs without the loading indicator, so a failure only reaches showError; it is also
        // called again after every successful refreshFamilies.
        familyApi.getFamilyModeConfig(modeResult -> {
            if (modeResult.isSuccess()) {
                modeConfigLiveData.postValue(modeResult.getData());
            } else {
                showError(modeResult.getCode(), modeResult.getMsg());
            }
        });
    }

    public void loadFamilyList() {
        // Shared families go to sharedFamilyListLiveData; like loadModeConfig, this shows no
        // loading indicator.
        familyApi.getInvitedFamilies(result -> {
            if (result.isSuccess()) {
                sharedFamilyListLiveData.postValue(result.getData().getList());
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    /**
     * 刷新家庭列表
     */
    public void refreshFamilies() {
        setLoading(true);
        // Requests page 1 with a size of 100000 and a null first argument, and posts the list of
        // that single page.
        familyApi.getFamilyPage(null, 1, 100000, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                familyListLiveData.postValue(result.getData().getList());
                loadModeConfig();
                hideErrorView();
            } else {
                // Failures here go through handleError with true rather than showError, the only
                // place in these view models that does so.
                handleError(result.getCode(), result.getMsg(), true);
            }
        });
    }

    /**
     * 设置自/被管理模式
     */
    public void setFamilyMode(boolean isAutoAccept) {
        setLoading(true);
        familyApi.setAutoAccept(isAutoAccept, stringQuecResult -> {
            setLoading(false);
            if (stringQuecResult.isSuccess()) {
                successLiveData.postValue("family_manager_success");
            } else {
                showError(stringQuecResult.getCode(), stringQuecResult.getMsg());
            }
        });
    }

    /**
     * 更新设置的成员状态
     */
    public void updateMemberRole(String familyId, int status) {
        setLoading(true);
        familyApi.changeFamilyStatus(familyId, status, stringQuecResult -> {
            setLoading(false);
            if (stringQuecResult.isSuccess()) {
                messageLiveData.postValue("family_manager_success");
            } else {
                showError(stringQuecResult.getCode(), stringQuecResult.getMsg());
            }
        });
    }
}
