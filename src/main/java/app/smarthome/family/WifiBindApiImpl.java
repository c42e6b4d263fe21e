/*
 * Sends Wi-Fi binding requests by posting each request bean, serialized to a map-form string, to
 * one shared binding URL. Both methods take the same path: they look up the HttpEngine in the
 * ServiceRegistry on every call, call post2 with POST, and adapt the engine's JsonCallback to the
 * caller's StringCallback.
 */
package app.smarthome.family;

import http.StringCallback;
import app.family.callback2.HttpEngine;
import app.family.callback2.JsonCallback;
import http.HttpMethod;
import app.family.url.FamilyUrls;

import com.galrenex.app.smart_home_sdk.devicebean.BindWifi;
import com.galrenex.app.smart_home_sdk.devicebean.BindWifiBitmask;
import com.galrenex.app.smart_home_sdk.utils.JsonMapper;

import registry.ServiceRegistry;

@Deprecated
public class WifiBindApiImpl implements WifiBindApi {
    @Override
    public void bindWifiBitmask(BindWifiBitmask bindWifi, final StringCallback callback) {
        ServiceRegistry.getInstance()
                .getService(HttpEngine.class)
                .post2(FamilyUrls.getBindDeviceWifiUrl(),
                        HttpMethod.POST,
                        JsonMapper.toMapString(bindWifi),
                        new JsonCallback<String>() {
                            @Override
                            public void onError(Throwable throwable) {
                                callback.onError(throwable);
                            }

                            @Override
                            public void onText(String s) {
                                // The raw response text is passed on unparsed as the success
                                // value.
                                callback.onSuccess(s);
                            }
                        });
    }

    @Override
    public void bindWifi(BindWifi bindWifi, final StringCallback callback) {
        ServiceRegistry.getInstance()
                .getService(HttpEngine.class)
                .post2(FamilyUrls.getBindDeviceWifiUrl(),
                        HttpMethod.POST,
                        JsonMapper.toMapString(bindWifi),
                        new JsonCallback<String>() {
                            @Override
                            public void onError(Throwable throwable) {
                                callback.onError(throwable);
                            }

                            @Override
                            public void onText(String s) {
                                callback.onSuccess(s);
                            }
                        });
    }
}
