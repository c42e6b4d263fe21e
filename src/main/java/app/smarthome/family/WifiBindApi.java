/*
 * Declares two asynchronous operations that send a Wi-Fi binding request bean and report the
 * server's response text through a StringCallback.
 */
package app.smarthome.family;

import http.StringCallback;

import com.galrenex.app.smart_home_sdk.devicebean.BindWifi;
import com.galrenex.app.smart_home_sdk.devicebean.BindWifiBitmask;

@Deprecated
public interface WifiBindApi {
    void bindWifiBitmask(BindWifiBitmask bindWifi, StringCallback callback);

    void bindWifi(BindWifi bindWifi, StringCallback callback);
}
