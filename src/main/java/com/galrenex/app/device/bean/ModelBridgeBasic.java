/*
 * Plain holder with getters and setters and no checks. specs is a raw List whose element type is
 * not fixed, so callers must cast each element themselves, guided by dataType. The current value
 * stays text, so numeric or boolean values must be parsed by the caller.
 */
package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A TSL property joined with the device's current value (attributeValue, as text).
 */
public class ModelBridgeBasic implements QuecBaseModel, Serializable {
    private int id;
    private String code;
    private String name;
    private String subType;
    private String dataType;
    private List specs;
    /**
     * Null until set, and never checked against specs or dataType.
     */
    private String attributeValue;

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

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public List getSpecs() {
        return specs;
    }

    public void setSpecs(List specs) {
        this.specs = specs;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
