package maplistener;

import com.galrenex.sdk.map.quecmodel.MapPoiModel;

/**
 * Receives taps on a point of interest of the map.
 */
public interface AutoUiState {
    void onMapPoiClick(MapPoiModel mapPoiModel);
}
