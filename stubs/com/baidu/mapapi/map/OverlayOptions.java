// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

/**
 * Describes an overlay; BaiduMap.addOverlay builds the overlay from it.
 */
public abstract class OverlayOptions {
    abstract Overlay create();
}
