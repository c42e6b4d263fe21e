/*
 * Reads family-mode settings from the shared key-value store, and exposes the family ID only while
 * the mode flag is on.
 */
package com.galrenex.basic.common.utils;

/**
 * 适配家庭版的通用工具类
 */
public class FamilyUtils {
    /**
     * 获取家庭ID
     */
    public static String getFamilyId() {
        // Empty string when family mode is off or no ID is stored.
        return isFamilyModeEnabled() ?
                KeyValueStore.PreferenceHelper.getInstance().getValue("familyId", "") : "";
    }

    /**
     * 判断是否为家庭版
     */
    public static boolean isFamilyModeEnabled() {
        return KeyValueStore.PreferenceHelper.getInstance().getValue("familyModeEnabled", Boolean.FALSE).booleanValue();
    }
}
