/*
 * BusEvent carrying whether family mode is on; the flag is set at construction and can be changed
 * through the setter.
 */
package com.galrenex.app.quecnetwork.bean;

import bus.BusEvent;

public class FamilyEvent implements BusEvent {
    private boolean familyModeEnabled;

    public FamilyEvent(boolean familyModeEnabled) {
        this.familyModeEnabled = familyModeEnabled;
    }

    public boolean isFamilyModeEnabled() {
        return familyModeEnabled;
    }

    public void setFamilyModeEnabled(boolean familyModeEnabled) {
        this.familyModeEnabled = familyModeEnabled;
    }
}
