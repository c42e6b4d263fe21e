package OverlayApi;

/**
 * An overlay child of the RN map view: drawn on the map it is attached to, taken off by remove().
 * getOverlayView gives the map SDK's object once drawn.
 */
public interface MapCallback<T> {
    void attachTo(T map);

    void remove();

    default Object getOverlayView() {
        return null;
    }
}
