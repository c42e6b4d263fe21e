/*
 * Renames a room, identified by frid, through FamilyRoomManager.setRoom, with the loading flag
 * held for the request. Success posts the whole QuecResult to updateResult; failure shows its code
 * and message instead.
 */
package com.galrenex.business.family.room.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyRoomManager;

public class ChangeRoomViewModel extends QuecBaseViewModel {
    private final FamilyRoomManager roomRepository = FamilyRoomManager.getInstance();
    public MutableLiveData<QuecResult> updateResult = new MutableLiveData<>();

    public void changeRoom(String frid, String roomName) {
        setLoading(true);
        this.roomRepository.setRoom(frid, roomName, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                this.updateResult.postValue(result);
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }
}
