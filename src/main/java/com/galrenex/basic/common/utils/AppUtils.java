/*
 * Reads the current process name, compares it with the package name, normalizes process names and
 * ends the app. getCurrentProcessName and getProcessName ignore any context and take the name from
 * LocaleUtils.INSTANCE. isMainProcess builds on them, and exitApp finishes the app's tasks before
 * killing its own process.
 */
package com.galrenex.basic.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public final class AppUtils {

    /**
     * Keeps the text after the last colon, then drops every dot. For example, "com.a.b:push" gives
     * "push" and "com.a.b" gives "comab". Null or empty input gives "".
     */
    public static String normalizeProcessName(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return "";
        }
        if (processName.contains(":")) {
            String[] parts = processName.split(":");
            processName = parts[parts.length - 1];
        }
        if (processName.contains(".")) {
            String[] parts = processName.split("\\.");
            StringBuilder builder = new StringBuilder();
            for (String part : parts) {
                builder.append(part);
            }
            processName = builder.toString();
        }
        return processName;
    }

    public static String getCurrentProcessName() {
        return getProcessName(null);
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName();
        String mainProcessName = context.getPackageName();

        // A name that cannot be read (empty) counts as the main process.
        if (processName.isEmpty()) {
            return true;
        }

        return TextUtils.equals(processName, mainProcessName);
    }

    public static String getProcessName(Context context) {
        return LocaleUtils.INSTANCE.getProcessName();
    }

    public static void exitApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> taskList = am.getAppTasks();
        // Tasks are finished and removed before the kill, so none stays in the recent-tasks list.
        for (ActivityManager.AppTask task : taskList) {
            task.finishAndRemoveTask();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
