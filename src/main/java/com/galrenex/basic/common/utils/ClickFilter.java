package com.galrenex.basic.common.utils;

/**
 * The state is static and shared by all callers, so a click on a different key starts a new
 * window.
 */
public class ClickFilter {

    // 记录上一次点击的时间和按钮的 ID
    private static int lastClickKey = -1;
    private static long lastClickTime = 0L;

    /**
     * 判断是否为重复快速连点
     *
     * @param key 重复点击判断的 key（可以是按钮 ID 或唯一标识符）
     * @return true 表示是重复快速连点，false 表示正常点击
     */
    public static boolean isRepeatClick(int key) {
        return checkRepeatClick(key, 1500L);
    }

    /**
     * 判断是否为重复快速连点
     *
     * @param key 重复点击判断的 key（可以是按钮 ID 或唯一标识符）
     * @param thresholdMs 设定的时间阈值（毫秒）
     * @return true 表示是重复快速连点，false 表示正常点击
     */
    public static boolean checkRepeatClick(int key, long thresholdMs) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime is 0 until the first click, so the first click is never a repeat.
        if (lastClickKey == key && lastClickTime > 0) {
            long elapsedTime = currentTime - lastClickTime;
            if (elapsedTime < thresholdMs) {
                return true; // 是重复快速连点
            }
        }
        // 更新最后一次点击的时间和 key
        lastClickTime = currentTime;
        lastClickKey = key;
        return false; // 正常点击
    }

}
