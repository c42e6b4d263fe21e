/*
 * Bus event carrying one device model, given at construction and replaceable afterwards through
 * the setter.
 */
package com.galrenex.business.device.panel.api.events;

import bus.BusEvent;

import com.galrenex.basic.common.entity.QuecDeviceModel;

import java.io.Serializable;

public class QuecDeviceModelUpdateEvent implements BusEvent, Serializable {
   /**
    * Null if null was passed in; setting it changes this same event object, so every holder of the
    * event sees the new model.
    */
   private QuecDeviceModel quecDeviceModel;

   public QuecDeviceModelUpdateEvent(QuecDeviceModel quecDeviceModel) {
      this.quecDeviceModel = quecDeviceModel;
   }

   public QuecDeviceModel getQuecDeviceModel() {
      return this.quecDeviceModel;
   }

   public void setQuecDeviceModel(QuecDeviceModel quecDeviceModel) {
      this.quecDeviceModel = quecDeviceModel;
   }
}
