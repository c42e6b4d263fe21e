/*
 * Empty bus event with no fields; its arrival alone is the signal.
 */
package com.galrenex.business.device.panel.api.events;

import bus.BusEvent;

import java.io.Serializable;

public class QuecDeviceListRefreshEvent implements BusEvent, Serializable {
}
