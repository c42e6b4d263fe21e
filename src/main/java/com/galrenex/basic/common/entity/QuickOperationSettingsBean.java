package com.galrenex.basic.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The quick controls a device card shows, as the device list JSON gives them: one quick switch
 * and the common functions (each a TSL property with its current value).
 */
public class QuickOperationSettingsBean implements QuecBaseModel, Serializable {
    private List<QuickSwitchBean> quickSwitch;
    private List<CommonFunctionsBean> commonFunctions;

    public List<QuickSwitchBean> getQuickSwitch() {
        return quickSwitch;
    }

    public void setQuickSwitch(List<QuickSwitchBean> quickSwitch) {
        this.quickSwitch = quickSwitch;
    }

    public List<CommonFunctionsBean> getCommonFunctions() {
        return commonFunctions;
    }

    public void setCommonFunctions(List<CommonFunctionsBean> commonFunctions) {
        this.commonFunctions = commonFunctions;
    }

    /** A TSL property: id, code, name, data type, specs and current value. */
    public static class QuickSwitchBean implements Serializable {
        private int id;
        private String code;
        private String name;
        private String dataType;
        private String subType;
        private Object specs;
        private Object value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public Object getSpecs() {
            return specs;
        }

        public void setSpecs(Object specs) {
            this.specs = specs;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    /** A common function of the card; the same fields as the quick switch. */
    public static class CommonFunctionsBean extends QuickSwitchBean {
    }
}
