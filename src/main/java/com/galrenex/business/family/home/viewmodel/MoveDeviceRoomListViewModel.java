/*
 * Loads a family's rooms page by page and runs a single room call, posting each result through
 * LiveData. Every request sets the loading flag and clears it in its callback before success or
 * error handling, so the flag follows the request even when it fails.
 */
package com.galrenex.business.family.home.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyRoomManager;
import kotlin.Unit;

public class MoveDeviceRoomListViewModel extends QuecBaseViewModel {
    public MutableLiveData<QuecPageResponse<RoomModel>> roomPageData = new MutableLiveData<>();
    public MutableLiveData<RoomModel> roomData = new MutableLiveData<>();

    /**
     * showLoading lets paging calls run without the loading indicator. On success the whole page
     * response is posted and the error view hidden; otherwise handleError receives the code.
     */
    public void loadRooms(String fid,int page_num,int page_size,boolean showLoading){
        setLoading(showLoading);
        FamilyRoomManager.getInstance().getRoomPage(fid, page_num, page_size, new QuecCallback<QuecPageResponse<RoomModel>>() {
            @Override
            public void onResult(@NonNull QuecResult<QuecPageResponse<RoomModel>> result) {
                setLoading(false);
                if (result.isSuccess()) {
                    roomPageData.postValue(result.getData());
                    hideErrorView();
                    return;
                }
                handleError(result.getCode(), "", true);
            }
        });
    }
    /**
     * Calls renameRoom with the family and room ids. That callback carries no data, so success
     * posts a new, empty RoomModel as the signal, and failure passes the result to handleResult.
     */
    public void addRoom(String fid,String rid) {
        setLoading(true);
        FamilyRoomManager.getInstance().renameRoom(fid, rid, new QuecCallback<Unit>() {
            @Override
            public void onResult(@NonNull QuecResult<Unit> callback) {
                setLoading(false);
                if (callback.isSuccess()) {
                    roomData.postValue(new RoomModel());
                    return;
                }
                handleResult(callback);
            }
        });
    }
}
