package com.galrenex.business.device.panel.api.entity;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.Map;

/**
 * What a panel is opened with: the device as JSON, or a business panel id, plus the user token and
 * extra props handed to the bundle. Travels in the panel activity's intent.
 */
public class QuecDevicePanelInfo implements QuecBaseModel, Serializable {
   private String device;
   private String panelId;
   private String token;
   private Map<String, Object> extraProps;

   public String getDevice() {
      return this.device;
   }

   public void setDevice(String device) {
      this.device = device;
   }

   public String getPanelId() {
      return this.panelId;
   }

   public void setPanelId(String panelId) {
      this.panelId = panelId;
   }

   public String getToken() {
      return this.token;
   }

   public void setToken(String token) {
      this.token = token;
   }

   public Map<String, Object> getExtraProps() {
      return this.extraProps;
   }

   public void setExtraProps(Map<String, Object> extraProps) {
      this.extraProps = extraProps;
   }
}
