package com.galrenex.business.family.api.event;

import bus.BusEvent;

/**
 * 没有权限事件
 */
public class FamilyNoPermissionEvent implements BusEvent {
}
