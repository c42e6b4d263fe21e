package scan;

import android.content.Context;
import android.os.Bundle;

import app.route.RouteManager;
import scancallback.ScanCallbackHub;
import scancallback.ScanResultListener;

/**
 * Opens the scan screen (route "quec_scan_code_activity"). A listener, when given, gets every
 * decoded text; without one the scan screen acts on the code itself.
 */
public class ScanRouter {

    private static final ScanRouter INSTANCE = new ScanRouter();

    public static ScanRouter getInstance() {
        return INSTANCE;
    }

    public static ScanRouter instance() {
        return INSTANCE;
    }

    public void startScan(Context context, Bundle extras, ScanResultListener listener) {
        ScanCallbackHub.getInstance().setResultListener(listener);
        RouteManager.getInstance().navigate(context, "quec_scan_code_activity", extras != null ? extras : new Bundle());
    }

    public void openScan(Context context, int type) {
        startScan(context, null, null);
    }

    public void openScanPage(Context context) {
        startScan(context, null, null);
    }
}
