package app.availability;

import app.callbacks.Monitor;

/**
 * Told when a monitor's availability changes.
 */
public interface AvailabilityListener {
    void availableChanged(Monitor monitor, boolean available);
}
