/*
 * Creates a family from a parameter model through the shared FamilyManager and reports back to the
 * page. The loading indicator stays on while the request runs. On success a fixed message key is
 * posted to successLiveData; on failure the result's code and message go to showError.
 */
package com.galrenex.business.family.family.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyParamModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyManager;

/**
 * 新增家庭页面的UI状态管理
 */
public class AddFamilyViewModel extends QuecBaseViewModel {

    /**
     * 家庭业务API
     */
    private final FamilyManager familyApi = FamilyManager.getInstance();

    /**
     * 新增家庭的UI层状态
     */
    public MutableLiveData<String> successLiveData = new MutableLiveData<>();

    /**
     * 新增家庭
     *
     * @param familyParamModel 家庭模型
     */
    public void addFamily(QuecFamilyParamModel familyParamModel) {
        setLoading(true);
        familyApi.createFamily(familyParamModel, familyModelQuecResult -> {
            setLoading(false);
            if (familyModelQuecResult.isSuccess()) {
                successLiveData.postValue("family_manager_success");
            } else {
                showError(familyModelQuecResult.getCode(), familyModelQuecResult.getMsg());
            }
        });
    }
}
