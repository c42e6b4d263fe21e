package app.matter;

import java.util.List;

/**
 * A request should end in either onSuccess or onError.
 */
public interface DeviceListCallback {

    /**
     * 获取到设备列表
     *
     * @param deviceInfoList 设备列表
     * */
    void onSuccess(List<DeviceInfo2> deviceInfoList);
    /**
     * 获取设备列表出错
     *
     * @param throwable 异常
     *
     * */
    void onError(Throwable throwable);
}
