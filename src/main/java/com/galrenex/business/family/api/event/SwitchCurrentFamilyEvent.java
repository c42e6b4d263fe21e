/*
 * A bus event that carries the family to switch to, given by its fid, together with the member's
 * role in that family. The no-argument constructor leaves fid null and memberRole 0 until the
 * setters are called.
 */
package com.galrenex.business.family.api.event;

import bus.BusEvent;

/**
 * 切换当前家庭事件
 */
public class SwitchCurrentFamilyEvent implements BusEvent {

    private String fid;

    private int memberRole;

    public SwitchCurrentFamilyEvent() {
    }

    public SwitchCurrentFamilyEvent(String fid, int memberRole) {
        this.fid = fid;
        this.memberRole = memberRole;
    }

    public String getFid() {
        return fid;
    }

    public int getMemberRole() {
        return memberRole;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }

    @Override
    public String toString() {
        // Used for logging. Both fields are wrapped in quotes, memberRole included, and a null fid
        // prints as null.
        return "SwitchCurrentFamilyEvent{" +
                "fid='" + fid + '\'' +
                ", memberRole='" + memberRole + '\'' +
                '}';
    }
}
