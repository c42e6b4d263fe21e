/*
 * Four constants with no fields or behavior of their own.
 */
package app.device2;

public enum RefreshScope {
    refreshCacheType(),
    refreshNetWorkType(),
    iotDeviceData(),
    sceneDeviceData();
}
