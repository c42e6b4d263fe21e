package com.galrenex.business.device.panel.api.entity;

/**
 * Panel info for a bundle served from a URL (debug loads): the URL and the bundle's module name.
 */
public class QuecDeviceRemotePanelInfo extends QuecDevicePanelInfo {
   private String url;
   private String moduleName;

   public String getUrl() {
      return this.url;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public String getModuleName() {
      return this.moduleName;
   }

   public void setModuleName(String moduleName) {
      this.moduleName = moduleName;
   }
}
