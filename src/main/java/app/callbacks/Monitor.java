/*
 * Contract for a named, resettable component with an availability listener and a running state.
 */
package app.callbacks;

import app.availability.AvailabilityListener;

public interface Monitor {

    public void reset();

    public void setListener(AvailabilityListener listener);

    boolean isRunning();

    public String getName();
}
