package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Specs of an ARRAY of STRUCT elements: the element count and the members of one element.
 */
public class ArrayStructSpecs<T extends ModelBasic> implements QuecBaseModel, Serializable {
    public String size;
    public String dataType;
    public List<T> specs;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public List<T> getSpecs() {
        return specs;
    }

    public void setSpecs(List<T> specs) {
        this.specs = specs;
    }
}
