/*
 * Event bus message that carries one FamilyModel, set either through the one-argument constructor
 * or the setter; the no-argument constructor leaves it null until setFamilyModel is called.
 */
package com.galrenex.business.family.events;

import bus.BusEvent;

import com.galrenex.business.family.api.model.FamilyModel;

public class RefreshRoomListEvent implements BusEvent {
    private FamilyModel familyModel;

    public RefreshRoomListEvent() {
    }

    public FamilyModel getFamilyModel() {
        return familyModel;
    }

    public void setFamilyModel(FamilyModel familyModel) {
        this.familyModel = familyModel;
    }

    @Override
    public String toString() {
        return "RefreshRoomList{" +
                "familyModel=" + familyModel +
                '}';
    }

    public RefreshRoomListEvent(FamilyModel familyModel) {
        this.familyModel = familyModel;
    }
}
