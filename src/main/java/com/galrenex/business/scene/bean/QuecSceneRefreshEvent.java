/*
 * Carries no data; as a BusEvent only its type tells receivers anything.
 */
package com.galrenex.business.scene.bean;

import bus.BusEvent;

public class QuecSceneRefreshEvent implements BusEvent {
}
