// Stand-in for the Baidu bike navigation SDK (not served by any registry): called members only; it has no route engine, so route planning fails.
package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

public class BikeRouteNodeInfo {
    LatLng location;

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
