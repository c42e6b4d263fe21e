/*
 * Declares one callback that receives network addressing details and a connection flag.
 */
package wifi.switcher;

import android.content.Context;

public interface WifiSwitchHandler {
    void onSwitchChanged(Context context, String gatewayIp, String subnetMask, String ipAddress, String dnsServer, boolean isConnected);
}
