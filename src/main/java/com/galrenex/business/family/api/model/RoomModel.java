package com.galrenex.business.family.api.model;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * A room of a family; the home page adds two rooms of its own, "common use" (no frid) and "all" (frid "-1").
 */
public class RoomModel implements QuecBaseModel, Serializable {
    private String frid;
    private String roomName;
    private int roomSort;
    private boolean selected;

    public RoomModel() {
    }

    public RoomModel(String roomName) {
        this.roomName = roomName;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomSort() {
        return roomSort;
    }

    public void setRoomSort(int roomSort) {
        this.roomSort = roomSort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
