/*
 * Bus event holding one string field, read and written through its getter and setter.
 */
package com.galrenex.business.device.panel.api.events;

import bus.BusEvent;

import java.io.Serializable;

public class QuecSelectedDeviceEvent implements BusEvent, Serializable {
   /**
    * Stays null until the setter is called.
    */
   private String jsonDeviceListStr;

   public String getJsonDeviceListStr() {
      return this.jsonDeviceListStr;
   }

   public void setJsonDeviceListStr(String jsonDeviceListStr) {
      this.jsonDeviceListStr = jsonDeviceListStr;
   }
}
