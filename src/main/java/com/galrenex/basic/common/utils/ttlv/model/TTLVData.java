package com.galrenex.basic.common.utils.ttlv.model;

import java.io.Serializable;

/**
 * One TTLV entry: id, type (0/1 bool, 2 number, 3 bytes, 4 struct of entries) and its value. An
 * entry with ttlv false is encoded as its bare id (a read request).
 */
public class TTLVData<T> implements Serializable {
    public int id;
    public int type;
    public T data;
    public boolean ttlv = true;

    public TTLVData() {
    }

    public TTLVData(int id, int type, T data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public TTLVData(int id, int type, T data, boolean ttlv) {
        this(id, type, data);
        this.ttlv = ttlv;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isTtlv() {
        return ttlv;
    }

    public void setTtlv(boolean ttlv) {
        this.ttlv = ttlv;
    }
}
