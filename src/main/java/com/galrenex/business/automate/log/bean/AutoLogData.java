/*
 * Model for one row of the log list, either a time row or a data row, chosen by itemType through
 * MultiItemEntity. It holds the execution id that the view model uses as its paging cursor. It
 * also holds display strings, an integer result, an expand flag, and the device data points of
 * that execution.
 */
package com.galrenex.business.automate.log.bean;

import devicedata.DeviceDataPoint;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoLogData implements Serializable , MultiItemEntity, QuecBaseModel {
    /**
     * Values for itemType: 1 marks a time row and 2 marks a data row.
     */
    public static final int ITEM_TYPE_TIME = 1;
    public static final int ITEM_TYPE_DATA = 2;

    private long executionId;//日志Id
    private String heading;//标题名称

    private String name;//自动化名称
    /**
     * Read by the view model from the last loaded entry and handed to the converter with the next
     * page.
     */
    private String date;
    private String time;//时间
    private int resultType;//执行结果
    /**
     * Rows start collapsed and change only through setOpen.
     */
    private boolean isOpen = false;//展开还是收起

    private int itemType;

    /**
     * Starts as an empty list, so getList returns non-null unless setList is given null.
     */
    private List<DeviceDataPoint> list = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public long getExecutionId() {
        return executionId;
    }

    public String getHeading() {
        return heading;
    }

    public List<DeviceDataPoint> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getResultType() {
        return resultType;
    }

    public String getTime() {
        return time;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExecutionId(long executionId) {
        this.executionId = executionId;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setList(List<DeviceDataPoint> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
