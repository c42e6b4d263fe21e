package app.smarthome.family;

import callback.ApiCallback;

import com.galrenex.app.smart_home_sdk.devicebean.BindWifi;
import com.galrenex.app.smart_home_sdk.devicebean.BindWifiBitmask;

/**
 * Both methods post to the same bind URL, differing only in the request bean.
 */
@Deprecated
public interface WifiBindApi {
    void bindWifiBitmask(BindWifiBitmask bindWifi, ApiCallback callback);

    void bindWifi(BindWifi bindWifi, ApiCallback callback);
}
