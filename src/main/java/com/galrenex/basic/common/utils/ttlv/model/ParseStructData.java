package com.galrenex.basic.common.utils.ttlv.model;

import java.io.Serializable;
import java.util.List;

/**
 * The entries of a TTLV struct and the offset after it.
 */
public class ParseStructData implements Serializable {
    private List<TTLVData> data;
    private int offset;

    public List<TTLVData> getData() {
        return data;
    }

    public void setData(List<TTLVData> data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
