/*
 * Plain holder of five int options, each with its own getter and setter and no range checks.
 * Because the fields are primitive ints, an unset field reads as 0. So a caller cannot tell an
 * explicit 0 from a field never set.
 */
package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * Options of a data-point write over HTTP: type (2 = group device), data format, cache time and flags (0 = not set).
 */
public class DpsHttpExtraDataBean implements QuecBaseModel, Serializable {
    private int type;
    private int dataFormat;
    private int cacheTime;
    /**
     * isCache and cover are kept as int rather than boolean, so any int value is stored unchanged.
     */
    private int isCache;
    private int cover;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(int dataFormat) {
        this.dataFormat = dataFormat;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getIsCache() {
        return isCache;
    }

    public void setIsCache(int isCache) {
        this.isCache = isCache;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }
}
