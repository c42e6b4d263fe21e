package com.galrenex.business.device.list.api;

import bus.BusEvent;

/**
 * <p>描述：卡片视图变更</p>
 */
public class DeviceCardsChangeEvent implements BusEvent {
}
