/*
 * Edits an existing family. changeFamily passes the id, name, address and extra text to
 * FamilyManager.createFamilyWithAddress, keeping the loading indicator on until the callback runs.
 * On success the whole result is posted to changeResultLiveData so the page can read it; on
 * failure it goes to showError and nothing is posted.
 */
package com.galrenex.business.family.family.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyManager;

/**
 * 编辑家庭页面的UI状态管理
 */
public class ChangeFamilyViewModel extends QuecBaseViewModel {

    /**
     * 家庭业务API
     */
    private final FamilyManager familyApi = FamilyManager.getInstance();

    /**
     * 修改结果
     */
    public MutableLiveData<QuecResult> changeResultLiveData = new MutableLiveData<>();

    /**
     * 修改家庭
     *
     * @param familyId 家庭id
     * @param name     家庭名称
     * @param address  地址
     * @param extra    扩展信息
     */
    public void changeFamily(String familyId, String name, String address, String extra) {
        setLoading(true);
        familyApi.createFamilyWithAddress(familyId, name, address, extra, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                changeResultLiveData.postValue(result);
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }
}
