package com.galrenex.business.device.list.api;

import bus.BusEvent;

/**
 * <p>描述：刷新设备列表</p>
 */
public class RefreshDeviceListEvent implements BusEvent {
}
