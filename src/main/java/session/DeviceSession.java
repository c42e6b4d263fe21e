package session;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;

import bus.BusEvent;
import panel.language.PanelLanguageInfo;
import panelapi.DevicePanelApi;
import service.locator.ServiceManager;

/**
 * The panel session: the JSON of the device the open panel shows, and the way to the device panel
 * service for making, opening and notifying panels.
 */
public class DeviceSession {
    private static final DeviceSession instance = new DeviceSession();

    private String device;

    public static DeviceSession getInstance() {
        return instance;
    }

    private DevicePanelApi panel(Context context) {
        return ServiceManager.getInstance().getService(context, "quec_device_panel_service");
    }

    public Fragment createFragment(Context context, Bundle bundle) {
        return panel(context).createFragment(context, bundle);
    }

    public void openPanel(Context context, QuecDevicePanelInfo info) {
        panel(context).loadPanel(context, info);
    }

    /**
     * Shows the device (JSON) in the open panel, or opens its panel when the product differs.
     */
    public void switchDevice(Context context, String device) {
        panel(context).sendCommand(context, device);
    }

    public void postEvent(Context context, BusEvent event) {
        panel(context).notifyResult(context, event);
    }

    public void register(QuecCallback<BusEvent> callback) {
        panel(QuecBaseApp.getInstance()).addCallback(callback);
    }

    public void unregister(QuecCallback<BusEvent> callback) {
        panel(QuecBaseApp.getInstance()).removeCallback(callback);
    }

    public PanelLanguageInfo getLanguageInfo(Context context) {
        return panel(context).getPanelConfig(context);
    }

    public void applyLanguage(Context context, PanelLanguageInfo info) {
        panel(context).setPanelConfig(context, info);
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void reset() {
        device = null;
    }
}
