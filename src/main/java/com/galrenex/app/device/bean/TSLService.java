package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * A service of a product's TSL, as the cloud sends it.
 */
public class TSLService implements QuecBaseModel, Serializable {
    private int id;
    private String code;
    private String name;
    private String type;
    private String subType;
    private String desc;
    private int sort;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
