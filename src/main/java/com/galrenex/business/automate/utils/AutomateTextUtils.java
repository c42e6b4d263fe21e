/*
 * Turns automation repeat settings into display text and builds the time model for a timed
 * automation. Repeat is either an int type (0 once, 1 every day, 2 chosen weekdays) or a comma
 * string of day numbers where 1 is Monday and 7 is Sunday. createTimeModel derives the same type
 * from the string, so the two getRepeatText overloads agree. Text output joins day names with the
 * "、" separator.
 */
package com.galrenex.business.automate.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galrenex.basic.common.utils.TimeZoneUtils;
import com.galrenex.business.automate.R;
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel;

public class AutomateTextUtils {

    /**
     * 获取重复文字
     */
    public static String getRepeatText(Context context, int type, String days) {
        switch (type) {
            case 0:
                return context.getString(R.string.quec_once_only);
            case 1:
                return context.getString(R.string.quec_automate_every_day);
            case 2:
                return getWeekdaysText(context, days);
            default:
                return "";
        }
    }

    public static String getWeekdaysText(Context context, String days) {
        if (TextUtils.isEmpty(days)) {
            return "";
        }
        // Only the whole string is trimmed, so in "1, 3" the entry " 3" matches no case and is
        // dropped; entries other than 1 to 7 are skipped silently.
        String[] weekdays = days.trim().split(",");
        if (weekdays == null) {
            return "";
        }
        String text = "";
        for (String day : weekdays) {
            switch (day) {
                case "1":
                    text += "、" + context.getString(R.string.quec_monday);
                    break;
                case "2":
                    text += "、" + context.getString(R.string.quec_tuesday);
                    break;
                case "3":
                    text += "、" + context.getString(R.string.quec_wednesday);
                    break;
                case "4":
                    text += "、" + context.getString(R.string.quec_thursday);
                    break;
                case "5":
                    text += "、" + context.getString(R.string.quec_friday);
                    break;
                case "6":
                    text += "、" + context.getString(R.string.quec_saturday);
                    break;
                case "7":
                    text += "、" + context.getString(R.string.quec_sunday);
                    break;

            }
        }

        // Each name was added with a leading separator; removing the first one turns "1,3" from
        // "、Monday、Wednesday" into "Monday、Wednesday".
        return text.replaceFirst("、", "");
    }

    public static String getRepeatText(Context context, String repeatDays) {
        // Matching is exact: "7,1,2,3,4,5,6" is not treated as every day and lists all seven
        // names; a null argument throws NullPointerException in the switch.
        switch (repeatDays) {
            case "":
                return context.getString(R.string.quec_once_only);
            case "1,2,3,4,5,6,7":
                return context.getString(R.string.quec_automate_every_day);

            default:
                return getWeekdaysText(context,  repeatDays);
        }
    }

    public static String formatDelay(Context context, int second) {
        // Seconds are split into minutes and remainder, e.g. 125 gives "2" and "5", both passed as
        // strings to the format resource.
        return String.format(context.getString(R.string.quec_auto_delay_msg), ( second / 60) + "", (second % 60) + "");
    }


    public static QuecAutomationTimeModel createTimeModel(String time, String repeatDays, String timezoneGmt, String timezoneId) {
        // Empty or null repeatDays means run once (0), the exact full week means daily (1),
        // anything else means chosen weekdays (2).
        int runType = 0;
        if (!TextUtils.isEmpty(repeatDays)) {
            if (repeatDays.equals("1,2,3,4,5,6,7")) {
                runType = 1;
            } else {
                runType = 2;
            }
        }
        // Missing time zone values fall back to those reported by TimeZoneUtils.
        if (TextUtils.isEmpty(timezoneGmt)) {
            timezoneGmt = TimeZoneUtils.getGmtOffsetString();
        }
        if (TextUtils.isEmpty(timezoneId)) {
            timezoneId = TimeZoneUtils.getTimeZoneId();
        }
        return new QuecAutomationTimeModel(runType, time, repeatDays, timezoneGmt, timezoneId);
    }
}
