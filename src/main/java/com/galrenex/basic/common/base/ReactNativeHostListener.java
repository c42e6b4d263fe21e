package com.galrenex.basic.common.base;

/**
 * Told the React Native host once the app has made it (QuecBaseApp.setReactNativeHost).
 */
public interface ReactNativeHostListener {
    void onReactNativeHostSet(Object reactNativeHost);
}
