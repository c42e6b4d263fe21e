/*
 * Bus event carrying one device info string, fixed at construction because it has no setter.
 */
package com.galrenex.business.device.panel.api.events;

import bus.BusEvent;

import java.io.Serializable;

public class QuecPanelDeviceInfoEvent implements BusEvent, Serializable {
   private String deviceInfo;

   public QuecPanelDeviceInfoEvent(String deviceInfo) {
      this.deviceInfo = deviceInfo;
   }

   public String getDeviceInfo() {
      return this.deviceInfo;
   }
}
