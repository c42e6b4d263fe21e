/*
 * Provides a lazily created, process-wide singleton that forwards switch-change events to a
 * handler. That handler is looked up once from ServiceManager, using a string key, when the
 * instance is built, and the lookup is never repeated. If the lookup returns null, each forwarded
 * call is silently dropped, so callers get no sign that nothing handled the event.
 */
package wifi.switcher;

import android.content.Context;

import com.galrenex.basic.common.base.QuecBaseApp;

import service.locator.ServiceManager;

public class WifiSwitchManager implements WifiSwitchHandler {

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile WifiSwitchManager instance;
    private final WifiSwitchHandler service = (WifiSwitchHandler) ServiceManager.getInstance()
            .getService(QuecBaseApp.getInstance(), "QUEC_WIFI_SWITCHWIFI_SWITCH_UI_SERVICE");

    public static WifiSwitchManager getInstance() {
        if (instance == null) {
            synchronized (WifiSwitchManager.class) {
                if (instance == null) {
                    instance = new WifiSwitchManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onSwitchChanged(Context context,
                                String gatewayIp, String subnetMask, String ipAddress, String dnsServer, boolean isConnected) {
        if (service != null) {
            service.onSwitchChanged(context, gatewayIp, subnetMask, ipAddress, dnsServer, isConnected);
        }
    }
}
