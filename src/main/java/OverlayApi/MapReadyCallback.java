package OverlayApi;

/**
 * An overlay that builds itself once the map is ready; attaching it hands it the map.
 */
public interface MapReadyCallback<T> extends MapCallback<T> {
    void onMapReady(T map);

    @Override
    default void attachTo(T map) {
        onMapReady(map);
    }
}
