package listener;

import com.baidu.mapapi.map.InfoWindow;
import com.facebook.react.bridge.ReactContext;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview.MapEventUtils;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker.BaiduMarker;

/**
 * A tap on a Baidu marker's custom info window: its RN view gets onTouch with the marker's point.
 */
public class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    private final BaiduMarker marker;

    public InfoWindowClickListener(BaiduMarker marker) {
        this.marker = marker;
    }

    @Override
    public void onInfoWindowClick() {
        MapEventUtils.Bridge.sendEvent((ReactContext) marker.getContext(), marker.getInfoWindowView(), "onTouch",
                MapEventUtils.Bridge.latLngToMap(marker.getPosition(), MapConfig.getCoordinateType()));
    }
}
