package app.matter;

/**
 * Receives the whole DeviceInfo2 record, not only the fields that changed.
 */
public interface StatusListener {

    /**
     * 设备状态变化
     *
     * @param deviceInfo 设备
     *
     */
    void statusChanged(DeviceInfo2 deviceInfo);
}
