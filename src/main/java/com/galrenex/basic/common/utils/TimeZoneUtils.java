/*
 * Reports the default time zone as its current offset in seconds, as a GMT+hh:mm string, or as its
 * ID.
 */
package com.galrenex.basic.common.utils;

import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtils {

    /**
     * Taken at the current instant, so any daylight saving shift then in force is included.
     */
    public static int getTimeZoneOffsetSeconds() {
        // 获取当前时间戳
        long currentTimeMillis = System.currentTimeMillis();

        // 获取时区信息
        TimeZone timeZone = TimeZone.getDefault();

        // 计算时区偏移量（以秒为单位）
        int offset = timeZone.getOffset(currentTimeMillis) / 1000;
        return offset;
    }

    public static String getGmtOffsetString() {
        return formatGmtOffset(getTimeZoneOffsetSeconds() / 60);
    }

    private static String formatGmtOffset(int offsetInMinutes) {
        // For -210 minutes the sign is minus and 210 splits into 3 hours 30 minutes, giving
        // "GMT-03:30".
        int sign = offsetInMinutes >= 0 ? 1 : -1;
        int offset = Math.abs(offsetInMinutes);
        int hours = offset / 60;
        int minutes = offset % 60;
        return String.format(Locale.ENGLISH, "GMT%s%02d:%02d", sign >= 0 ? "+" : "-", hours, minutes);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

}
