/*
 * Panel info extended with three plain string properties: an assets path, a file name and a module
 * name. Each has a getter and a setter, and none is validated.
 */
package com.galrenex.business.device.panel.api.entity;

import com.galrenex.basic.common.entity.QuecBaseModel;

public class QuecLocalDevicePanelInfo extends QuecDevicePanelInfo implements QuecBaseModel {
   /**
    * All three fields start null; each getter returns whatever was last set, null included.
    */
   private String assetsPath;
   private String fileName;
   private String moduleName;

   public String getAssetsPath() {
      return this.assetsPath;
   }

   public String getFileName() {
      return this.fileName;
   }

   public String getModuleName() {
      return this.moduleName;
   }

   public void setAssetsPath(String assetsPath) {
      this.assetsPath = assetsPath;
   }

   public void setFileName(String fileName) {
      this.fileName = fileName;
   }

   public void setModuleName(String moduleName) {
      this.moduleName = moduleName;
   }
}
