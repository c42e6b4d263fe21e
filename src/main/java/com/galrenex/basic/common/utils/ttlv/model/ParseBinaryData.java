package com.galrenex.basic.common.utils.ttlv.model;

import java.io.Serializable;

/**
 * Bytes read from a TTLV payload and the offset after them.
 */
public class ParseBinaryData implements Serializable {
    private byte[] data;
    private int offset;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
