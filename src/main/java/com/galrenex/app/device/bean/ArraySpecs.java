package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * Specs of an ARRAY of simple elements: the element count, the elements' data type and, for numbers, their range.
 */
public class ArraySpecs implements QuecBaseModel, Serializable {
    public String size;
    public String dataType;
    public String max;
    public String min;
    public String step;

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
}
