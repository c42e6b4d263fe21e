/*
 * Carries one family's data through plain getters and setters with no logic of its own, so each
 * getter returns exactly what was last set. Unset fields keep Java defaults: null for the strings,
 * zero for addTimeTs, invalidTime and memberRole, and false for both flags. Because the class
 * implements Serializable, every field goes along when the object is serialized, selected
 * included.
 */
package com.galrenex.business.family.api.model;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * A family as the family screens show it; waitingJoin marks a family the user is only invited to.
 */
public class FamilyModel implements QuecBaseModel, Serializable {
    private String fid;
    private String familyName;
    private String familyLocation;
    private String familyCoordinates;
    /**
     * addTime and addTimeTs are separate fields; setting one does not update the other.
     */
    private String addTime;
    private long addTimeTs;
    private long invalidTime;
    /**
     * Stored as given; this class checks no range for the role.
     */
    private int memberRole;
    private boolean waitingJoin;
    private boolean selected;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyLocation() {
        return familyLocation;
    }

    public void setFamilyLocation(String familyLocation) {
        this.familyLocation = familyLocation;
    }

    public String getFamilyCoordinates() {
        return familyCoordinates;
    }

    public void setFamilyCoordinates(String familyCoordinates) {
        this.familyCoordinates = familyCoordinates;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public long getAddTimeTs() {
        return addTimeTs;
    }

    public void setAddTimeTs(long addTimeTs) {
        this.addTimeTs = addTimeTs;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public int getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }

    public boolean isWaitingJoin() {
        return waitingJoin;
    }

    public void setWaitingJoin(boolean waitingJoin) {
        this.waitingJoin = waitingJoin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
