/*
 * Empty bus event with no fields; receiving it is the whole message.
 */
package com.galrenex.business.device.panel.api.events;

import bus.BusEvent;

import java.io.Serializable;

public class QuecNetworkChangeEvent implements BusEvent, Serializable {
}
