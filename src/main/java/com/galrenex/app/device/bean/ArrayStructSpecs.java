package com.galrenex.app.device.bean;

import java.util.List;

/**
 * Specs of an ARRAY of STRUCT elements: the element count and the members of one element.
 */
public class ArrayStructSpecs<T extends ModelBasic> extends ArraySpecs {
    public List<T> specs;

    public List<T> getSpecs() {
        return specs;
    }

    public void setSpecs(List<T> specs) {
        this.specs = specs;
    }
}
