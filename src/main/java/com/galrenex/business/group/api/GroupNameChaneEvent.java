package com.galrenex.business.group.api;

/**
 * Posted when a group device was renamed; the open panel shows the new name.
 */
public class GroupNameChaneEvent {
    public final String name;

    public GroupNameChaneEvent(String name) {
        this.name = name;
    }
}
