/*
 * Suppresses repeated clicks on the same view id within a delay. State is static, so one last
 * click is shared by all callers. A rejected click does not refresh the time, so the window counts
 * from the last accepted click.
 */
package com.galrenex.business.automate.utils;

/**
 * 快速点击过滤
 *
 */
public class FastClickUtil {


    private static long lastClickTime;
    private static int lastClickId = -1;

    public static boolean isFastClick(int viewId) {
        return isFastClick(viewId, 1500L);
    }

    public static boolean isFastClick(int viewId, long delay) {
        long curTime = System.currentTimeMillis();
        long lastTime = lastClickTime;
        // With delay 1500, id 5 clicked at 1000 ms and again at 2000 ms is rejected (1000 < 1500);
        // a different id is always accepted.
        if (lastClickId == viewId && lastTime > 0L && curTime - lastTime < delay) {
            return true;
        }
        lastClickTime = curTime;
        lastClickId = viewId;
        return false;
    }

}
