/*
 * Loads, deletes and reorders a family's rooms through the FamilyRoomManager singleton, publishing
 * each outcome on its own LiveData. Every request raises the loading flag and clears it first in
 * its callback.
 */
package com.galrenex.business.family.room.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.smart_home_sdk.bean.QuecSortDeviceEnterModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyRoomManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomManagerViewModel extends QuecBaseViewModel {
    public MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> sortResult = new MutableLiveData<>();
    public final MutableLiveData<List<RoomModel>> rooms = new MutableLiveData<>();

    public void loadRooms(String familyId) {
        setLoading(true);
        // Asks for page 1 with a page size of 100000, so one response holds up to that many rooms.
        // Success posts the list as-is and hides the error view; failure goes to handleError with
        // an empty message.
        FamilyRoomManager.getInstance().getRoomPage(familyId, 1, 100000, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                this.rooms.postValue(result.getData().getList());
                hideErrorView();
                return;
            }
            handleError(result.getCode(), "", true);
        });
    }

    public void deleteRooms(List<RoomModel> roomModels) {
        // A null or empty input posts true without any request, so callers treat having nothing to
        // delete as success.
        if (roomModels == null || roomModels.isEmpty()) {
            this.deleteResult.postValue(true);
            return;
        }
        // Only the frid of each room is sent.
        List<String> stringList = new ArrayList<>();
        Iterator<RoomModel> it = roomModels.iterator();
        while (it.hasNext()) {
            stringList.add(it.next().getFrid());
        }
        setLoading(true);
        FamilyRoomManager.getInstance().removeDevices(stringList, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                this.deleteResult.postValue(true);
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    public void sortRooms(List<RoomModel> models) {
        if (models == null || models.isEmpty()) {
            this.sortResult.postValue(true);
            return;
        }
        List<QuecSortDeviceEnterModel> models2 = new ArrayList<>();
        // Each room's sort value is its list position; for example, rooms [A, B, C] are sent as
        // A→0, B→1, C→2.
        for (int i = 0; i < models.size(); i++) {
            RoomModel item = models.get(i);
            QuecSortDeviceEnterModel model = new QuecSortDeviceEnterModel();
            model.setFrid(item.getFrid());
            model.setRoomSort(i);
            models2.add(model);
        }
        setLoading(true);
        FamilyRoomManager.getInstance().sortDevices(models2, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                this.sortResult.postValue(true);
            } else {
                // Failure shows only the code with an empty message, whereas deleteRooms also
                // passes the result's message.
                showError(result.getCode(), "");
            }
        });
    }
}
