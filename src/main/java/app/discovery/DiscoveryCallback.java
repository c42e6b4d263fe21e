/*
 * Receives discovery results: a one-node list on success, or null on failure or timeout.
 */
package app.discovery;

import java.util.List;

public interface DiscoveryCallback {
    void onDevicesFound(List<DiscoveredNode> discoveredNode);
}
