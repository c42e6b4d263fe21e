package listener;

import android.widget.Button;

import com.baidu.mapapi.map.InfoWindow;
import com.facebook.react.bridge.ReactContext;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview.MapEventUtils;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker.BaiduMarker;

/**
 * A tap on a Baidu marker's title bubble (a plain button with no RN view): the marker's own view
 * gets onTouch with its point.
 */
public class InfoWindowButtonListener implements InfoWindow.OnInfoWindowClickListener {
    private final BaiduMarker marker;
    private final Button button;

    public InfoWindowButtonListener(BaiduMarker marker, Button button) {
        this.marker = marker;
        this.button = button;
    }

    @Override
    public void onInfoWindowClick() {
        MapEventUtils.Bridge.sendEvent((ReactContext) marker.getContext(), marker, "onTouch",
                MapEventUtils.Bridge.latLngToMap(marker.getPosition(), MapConfig.getCoordinateType()));
    }
}
