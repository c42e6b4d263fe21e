package maplistener;

import com.galrenex.sdk.map.quecmodel.QuecLocationDataModel;

/**
 * Receives the device position once locating has a fix.
 */
public interface OtaStateListener {
    void onLocationChanged(QuecLocationDataModel quecLocationData);
}
