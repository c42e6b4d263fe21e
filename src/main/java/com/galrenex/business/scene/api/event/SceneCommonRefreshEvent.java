package com.galrenex.business.scene.api.event;

import bus.BusEvent;

/**
 * 更新常用场景
 */

public class SceneCommonRefreshEvent implements BusEvent {
}
