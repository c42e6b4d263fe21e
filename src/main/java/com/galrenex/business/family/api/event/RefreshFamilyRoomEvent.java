package com.galrenex.business.family.api.event;

import bus.BusEvent;

/**
 * 刷新家庭房间事件
 */
public class RefreshFamilyRoomEvent implements BusEvent {
}
