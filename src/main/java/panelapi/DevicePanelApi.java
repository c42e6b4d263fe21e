package panelapi;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;

import bus.BusEvent;
import panel.language.PanelLanguageInfo;
import provider.BaseCallback;

/**
 * The device panel service ("quec_device_panel_service"): makes panel fragments, opens panels,
 * switches the shown device, keeps the panel language and passes events to the open panel.
 */
public interface DevicePanelApi extends BaseCallback {
    Fragment createFragment(Context context, Bundle bundle);

    void sendCommand(Context context, String panelId);

    void setPanelConfig(Context context, PanelLanguageInfo panelLanguageInfo);

    void loadPanel(Context context, QuecDevicePanelInfo quecDevicePanelInfo);

    PanelLanguageInfo getPanelConfig(Context context);

    void addCallback(QuecCallback<BusEvent> callback);

    void notifyResult(Context context, BusEvent event);

    void removeCallback(QuecCallback<BusEvent> callback);
}
