package tsl;

import com.galrenex.app.device.bean.QuecProductTSLPropertyModel;

import java.util.List;

/**
 * Receives a device's TSL properties joined with their current values, or why they could not be loaded.
 */
public interface TslLoadCallback {
    void onSuccess(List<QuecProductTSLPropertyModel<?>> models);

    void onError(Throwable error);
}
