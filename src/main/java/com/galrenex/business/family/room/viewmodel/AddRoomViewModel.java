/*
 * Creates a room for a family through the shared FamilyRoomManager instance, raising the base
 * loading flag for the request and clearing it first in the callback. Success posts a newly built
 * RoomModel to createdRoom, and failure passes the result's code and message to showError.
 */
package com.galrenex.business.family.room.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyRoomManager;

public class AddRoomViewModel extends QuecBaseViewModel {
    private final FamilyRoomManager roomRepository = FamilyRoomManager.getInstance();
    public final MutableLiveData<RoomModel> createdRoom = new MutableLiveData<>();
    public final MutableLiveData<String> roomName = new MutableLiveData<>("");

    public void addRoom(final String family_id, String roomName2) {
        setLoading(true);
        // The family id and name go to renameRoom; no fields of the posted RoomModel are taken
        // from the result.
        this.roomRepository.renameRoom(family_id, roomName2, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                RoomModel roomModel = new RoomModel();
                AddRoomViewModel.this.createdRoom.postValue(roomModel);
            } else {
                AddRoomViewModel.this.showError(result.getCode(), result.getMsg());
            }
        });
    }
}
