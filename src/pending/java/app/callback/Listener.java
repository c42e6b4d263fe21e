/*
 * Contract for receiving events delivered as OtaStateListener objects.
 */
package app.callback;

import handler.OtaStateListener;

public interface Listener {

    void onEvent(OtaStateListener event);
}
