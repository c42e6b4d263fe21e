/*
 * Bus event with no fields, so receiving it is the whole signal.
 */
package com.galrenex.business.automate.main;

import bus.BusEvent;

public class QuecAutoRefreshEvent implements BusEvent {
    //刷新自动化列表
}
