/*
 * Bus event that carries an automation id and an integer change type, both set by the constructor.
 */
package com.galrenex.business.automate.main;

import bus.BusEvent;

public class QuecAutoChangedEvent implements BusEvent {
    public int type;
    public long autoId;

    public QuecAutoChangedEvent(int type, long autoId) {
        this.type = type;
        this.autoId = autoId;
    }
}
