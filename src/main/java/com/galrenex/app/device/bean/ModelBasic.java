package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One property of a product's TSL (thing model): its id, code, name, data type and the specs of that type
 * (NumSpecs, BooleanSpecs for BOOL and ENUM, TextSpecs, RawSpecs, ArraySpecs/ArrayStructSpecs, or ModelBasic members
 * of a STRUCT).
 */
public class ModelBasic<T> implements QuecBaseModel, Serializable {
    public int id;
    public String name;
    public String code;
    public String dataType;
    public String subType;
    public String type;
    public String desc;
    public int sort;
    public List<T> specs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<T> getSpecs() {
        return specs;
    }

    public void setSpecs(List<T> specs) {
        this.specs = specs;
    }
}
