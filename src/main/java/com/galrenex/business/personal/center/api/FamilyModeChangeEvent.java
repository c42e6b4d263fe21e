/*
 * Event object for the bus that carries one flag saying whether family mode is on; the flag is set
 * at construction and can be overwritten through its setter.
 */
package com.galrenex.business.personal.center.api;

import bus.BusEvent;

public class FamilyModeChangeEvent implements BusEvent {
    private boolean familyModeEnabled;

    public FamilyModeChangeEvent(boolean familyModeEnabled) {
        this.familyModeEnabled = familyModeEnabled;
    }

    public boolean isFamilyModeEnabled() {
        return familyModeEnabled;
    }

    public void setFamilyModeEnabled(boolean familyModeEnabled) {
        this.familyModeEnabled = familyModeEnabled;
    }
}
