package app.callback;

/*
 * Marker interface.
 */
public interface CallbackMarker {
}
