/*
 * Holds the conditions under which an automation takes effect: a time-range type, an
 * effective-date type and date string, a location, a region name, a time zone offset and id, and
 * start and end times. It is a plain serializable bean with getters and setters and no checks. The
 * time zone fields are filled from TimeZoneUtils when the object is built, so they keep the zone
 * seen at construction until a setter replaces them.
 */
package com.galrenex.sdk.automate.api.model;

import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.utils.TimeZoneUtils;

import java.io.Serializable;

public class QuecAutomationPreconditionModel implements Serializable, QuecBaseModel {

    /**
     * 时间段类型
     */
    private int effectTimeType = 2;
    /**
     * 生效时间类型
     */
    private int effectDateType = 0;
    /**
     * Starts as an empty string rather than null, so a new instance returns "" here. The setter
     * does not reject null, so a later null is stored as given.
     */
    private String effectDate = "";
    /**
     * 地址
     */
    private String location = "";
    /**
     * 地区名称
     */
    private String regionName;

    /**
     * 时区
     */
    private String timeZone = TimeZoneUtils.getGmtOffsetString();

    /**
     * 时区名称
     */
    private String timeZoneId = TimeZoneUtils.getTimeZoneId();
    /**
     * 时间区间 开始时间
     */
    private String startTime;
    /**
     * 时间区间 结束时间
     */
    private String endTime;

    private String effectDateShow;

    public String getEffectDate() {
        return effectDate;
    }

    public int getEffectDateType() {
        return effectDateType;
    }

    public int getEffectTimeType() {
        return effectTimeType;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public void setEffectDateShow(String effectDateShow) {
        this.effectDateShow = effectDateShow;
    }

    public void setEffectDateType(int effectDateType) {
        this.effectDateType = effectDateType;
    }

    public void setEffectTimeType(int effectTimeType) {
        this.effectTimeType = effectTimeType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * No format check is made. The value replaces the offset taken from TimeZoneUtils, and
     * timeZoneId is not updated to match, so both must be set together to stay consistent.
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
