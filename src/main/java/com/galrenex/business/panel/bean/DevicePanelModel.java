/*
 * Holds a device's panel description, identified by dk and pk, with version info for the panel
 * package, its settings and a list of attributes. ResultVersionInfoBean nests PanelSettings, which
 * holds PanelAttrDto entries. Nothing is validated or copied: setters store references as given
 * and getters return them.
 */
package com.galrenex.business.panel.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.util.List;

public class DevicePanelModel implements QuecBaseModel {

    private String dk;
    private String pk;
    private ResultVersionInfoBean resultVersionInfo;
    /**
     * Public as well as exposed through accessors, so it can be changed directly without going
     * through the setter.
     */
    public String i18ntime;
    private String panelId;
    /**
     * Defaults to false. Its accessors follow the bean pattern for a property named newPanel.
     */
    private boolean isNewPanel;

    public String getI18ntime() {
        return i18ntime;
    }

    public void setI18ntime(String i18ntime) {
        this.i18ntime = i18ntime;
    }

    public String getPanelId() {
        return panelId;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public boolean isNewPanel() {
        return isNewPanel;
    }

    public void setNewPanel(boolean newPanel) {
        isNewPanel = newPanel;
    }

    public String getDk() {
        return dk;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public ResultVersionInfoBean getResultVersionInfo() {
        return resultVersionInfo;
    }

    public void setResultVersionInfo(ResultVersionInfoBean resultVersionInfo) {
        this.resultVersionInfo = resultVersionInfo;
    }


    /**
     * Unset int fields read as 0 and unset String fields read as null, so callers cannot tell a
     * missing filesize or uiid from zero.
     */
    public static class ResultVersionInfoBean implements QuecBaseModel {


        /**
         * Public as well as behind accessors, so it can be replaced without the setter.
         */
        public PanelSettings panelSettings;

        private String filehash;
        /**
         * Stored as an int, so it cannot hold sizes above Integer.MAX_VALUE.
         */
        private int filesize;
        private String rntype;
        private String type;
        private int uiid;
        private String uiver;
        private String url;

        public PanelSettings getPanelSettings() {
            return panelSettings;
        }

        public void setPanelSettings(PanelSettings panelSettings) {
            this.panelSettings = panelSettings;
        }

        public String getFilehash() {
            return filehash;
        }

        public void setFilehash(String filehash) {
            this.filehash = filehash;
        }

        public int getFilesize() {
            return filesize;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public String getRntype() {
            return rntype;
        }

        public void setRntype(String rntype) {
            this.rntype = rntype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getUiid() {
            return uiid;
        }

        public void setUiid(int uiid) {
            this.uiid = uiid;
        }

        public String getUiver() {
            return uiver;
        }

        public void setUiver(String uiver) {
            this.uiver = uiver;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class PanelSettings implements QuecBaseModel {
        private String subType;
        private String subPanelName;
        /**
         * Null until set. The list reference is kept as given, so any later change a caller makes
         * to it shows up here.
         */
        private List<PanelAttrDto> panelAttr;


        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getSubPanelName() {
            return subPanelName;
        }

        public void setSubPanelName(String subPanelName) {
            this.subPanelName = subPanelName;
        }

        public List<PanelAttrDto> getPanelAttr() {
            return panelAttr;
        }

        public void setPanelAttr(List<PanelAttrDto> panelAttr) {
            this.panelAttr = panelAttr;
        }
    }

    /**
     * One configurable attribute, held as key, value and value-type strings plus an integer order.
     */
    public static class PanelAttrDto implements QuecBaseModel {
        // 属性Key
        private String configKey;
        // 属性值
        private String configValue;
        // 属性值类型
        private String configType;
        // 排序
        private int order;

        public String getConfigKey() {
            return configKey;
        }

        public void setConfigKey(String configKey) {
            this.configKey = configKey;
        }

        public String getConfigValue() {
            return configValue;
        }

        public void setConfigValue(String configValue) {
            this.configValue = configValue;
        }

        public String getConfigType() {
            return configType;
        }

        public void setConfigType(String configType) {
            this.configType = configType;
        }

        /**
         * Returns 0 when no order was set, which is the same value as an explicit order of 0.
         */
        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }


}
