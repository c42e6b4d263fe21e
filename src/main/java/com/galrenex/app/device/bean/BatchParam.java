/*
 * The request body of a batch control: the encoded data, the target devices, and the cache, cover
 * and format options. The option fields are boxed, so one left unset stays null instead of reading
 * as 0, while type is a primitive that defaults to 0. Each accessor stores or returns exactly the
 * value it is given.
 */
package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a batch control (evteMexDevice): the data to send, the devices, and the cache/cover/format options.
 */
public class BatchParam implements QuecBaseModel, Serializable {
    private String data;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show up in this
     * body.
     */
    private List<EvteMexDevice> deviceList;
    /**
     * These four Integer options stay null until set, unlike type.
     */
    private Integer cacheTime;
    private Integer isCache;
    private Integer isCover;
    private Integer dataFormat;
    /**
     * Being a primitive, type is 0 when never set.
     */
    private int type;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<EvteMexDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<EvteMexDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public Integer getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(Integer cacheTime) {
        this.cacheTime = cacheTime;
    }

    public Integer getIsCache() {
        return isCache;
    }

    public void setIsCache(Integer isCache) {
        this.isCache = isCache;
    }

    public Integer getIsCover() {
        return isCover;
    }

    public void setIsCover(Integer isCover) {
        this.isCover = isCover;
    }

    public Integer getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(Integer dataFormat) {
        this.dataFormat = dataFormat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
