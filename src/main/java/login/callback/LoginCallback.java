package login.callback;

import app.matter.DeviceWrapper;

/**
 * 登录回调
 */
public interface LoginCallback {
    /**
     * 登录成功
     */
    void onSuccess(DeviceWrapper wrap);

    /**
     *  登录失败
     */
    void onError(int code, Throwable msg);


}
