package com.galrenex.business.scene.api.event;

import eventbus.BusEvent;

/**
 * 更新常用场景
 */

public class SceneCommonRefreshEvent implements BusEvent {
}
