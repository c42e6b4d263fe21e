package com.galrenex.basic.common.utils.ttlv.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A number read from a TTLV payload and the offset after it. Made as an anonymous subclass
 * (new ParseNumData&lt;Double&gt;() {}) so that getFType can tell the number's class.
 */
public abstract class ParseNumData<T> {
    private T data;
    private int offset;

    /** The class given as T by the anonymous subclass. */
    public Class getFType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class) type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
