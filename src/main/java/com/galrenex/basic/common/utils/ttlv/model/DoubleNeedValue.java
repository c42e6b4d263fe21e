package com.galrenex.basic.common.utils.ttlv.model;

import java.io.Serializable;

/**
 * A decimal split for TTLV encoding: its digits as a whole number and how many of them are decimals.
 */
public class DoubleNeedValue implements Serializable {
    private long value;
    private int count;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
