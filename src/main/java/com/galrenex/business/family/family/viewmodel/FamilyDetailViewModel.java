/*
 * Backs the family detail page with five independent requests, each built the same way: turn
 * loading on, call a family manager with a callback, turn loading off first thing in that
 * callback, then post the data to one LiveData on success or pass the code and message to
 * showError on failure. Members come from a FamilyMemberManager that this instance creates;
 * everything else comes from the FamilyManager and FamilyRoomManager singletons. loadFamilyDetail
 * and loadFamilyInfo both post to detailResultLiveData.
 */
package com.galrenex.business.family.family.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyMemberItemModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyMemberManager;
import home.config.FamilyManager;
import home.config.FamilyRoomManager;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

/**
 * 家庭详情页面的UI状态管理-家庭成员列表
 */
public class FamilyDetailViewModel extends QuecBaseViewModel {

    /**
     * 家庭成员业务API
     */
    private final FamilyMemberManager familyApi = new FamilyMemberManager();

    /**
     * 成员列表
     */
    public MutableLiveData<List<QuecFamilyMemberItemModel>> memberListLiveData = new MutableLiveData<>();

    /**
     * 房间列表
     */
    public MutableLiveData<List<RoomModel>> roomListLiveData = new MutableLiveData<>();


    /**
     * 详细信息
     */
    public MutableLiveData<QuecResult> detailResultLiveData = new MutableLiveData<>();

    /**
     * 操作结果消息
     */
    public MutableLiveData<QuecResult> operationResultLiveData = new MutableLiveData<>();

    /**
     * Filled only by loadFamilyModel, with the data from a successful getFamilyDetail call.
     */
    public MutableLiveData<FamilyModel> familyLiveData =new MutableLiveData<>();

    /**
     * 加载家庭成员列表
     *
     * @param familyId 家庭id
     */
    public void loadMembers(String familyId) {
        setLoading(true);

        // Asking for page 1 with a size of 10000 fetches the members as one page, and only that
        // page's list is posted.
        familyApi.getMemberPage(familyId, 1, 10000, listQuecResult -> {
            setLoading(false);
            // Success is judged here by code 200 rather than isSuccess, unlike the other loaders.
            if (listQuecResult.getCode() == 200) {
                SentryLogcatAdapter.d("FamilyDetailModel", "获取成员列表成功");
                memberListLiveData.postValue(listQuecResult.getData().getList());
            } else {
                showError(listQuecResult.getCode(), listQuecResult.getMsg());
            }
        });
    }

    /**
     * 加载房间列表
     *
     * @param familyId 家庭id
     */
    public void loadRooms(String familyId, int index, int total) {
        setLoading(true);
        // Paging is left to the caller: index and total go straight to getRoomPage, and each call
        // posts only the list of the page it asked for, replacing the previous value.
        FamilyRoomManager.getInstance().getRoomPage(familyId, index, total, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                roomListLiveData.postValue(result.getData().getList());
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    /**
     * 接受邀请
     */
    public void loadFamilyDetail(String familyId) {
        setLoading(true);
        // Deletes familyId (acceptInvitation sends deleteFamily). Quitting also posts to
        // detailResultLiveData, so observers cannot tell the two outcomes apart by stream alone.
        FamilyManager.getInstance().acceptInvitation(familyId, quecResult -> {
            setLoading(false);
            if (quecResult.isSuccess()) {
                detailResultLiveData.postValue(quecResult);
            } else {
                showError(quecResult.getCode(), quecResult.getMsg());
            }
        });
    }

    /**
     * 退出家庭
     */
    public void loadFamilyInfo(String familyId) {
        setLoading(true);
        // Quits familyId. Success goes to the same detailResultLiveData used for deleting it.
        FamilyManager.getInstance().quitFamily(familyId, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                detailResultLiveData.postValue(result);
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    /**
     * Fetches one family's details by id and name and posts the returned FamilyModel to
     * familyLiveData.
     */
    public void loadFamilyModel(String familyId, String name){
        setLoading(true);
        FamilyManager.getInstance().getFamilyDetail(familyId, name, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                familyLiveData.postValue(result.getData());
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }
}
