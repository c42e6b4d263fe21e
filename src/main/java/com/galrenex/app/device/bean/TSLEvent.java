package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * An event of a product's TSL, as the cloud sends it; its output data are references ("$ref" to a property id) or
 * inline property definitions.
 */
public class TSLEvent implements QuecBaseModel, Serializable {
    private int id;
    private String code;
    private String name;
    private String type;
    private String subType;
    private String desc;
    private int sort;
    private List<OutPutData> outputData;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getDesc() {
        return desc;
    }

    public int getSort() {
        return sort;
    }

    public List<OutPutData> getOutputData() {
        return outputData;
    }

    /**
     * One output of an event: a reference or an inline property (its specs kept as parsed JSON).
     */
    public static class OutPutData implements Serializable {
        private String $ref;
        private Integer id;
        private String code;
        private String name;
        private String dataType;
        private String subType;
        private String type;
        private String desc;
        private Integer sort;
        private Object specs;

        public String get$ref() {
            return $ref;
        }
    }
}
