/*
 * Carries a product key and a device key as a bus event; the no-argument constructor leaves both
 * null.
 */
package com.galrenex.business.smart.config.api;

import bus.BusEvent;

public class AddDeviceEvent implements BusEvent {
    public String productKey;
    public String deviceKey;

    public AddDeviceEvent(String productKey, String deviceKey) {
        this.productKey = productKey;
        this.deviceKey = deviceKey;
    }
    public AddDeviceEvent() {

    }
}
