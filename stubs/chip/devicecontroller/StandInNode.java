// Stand-in for a Matter device (an extended colour light) that the CHIP controller stand-in commissions and commands in memory; it keeps its attributes and the commands it received.
package chip.devicecontroller;

import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ClusterState;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Attributes are keyed by an (endpoint, cluster, attribute) list of Longs. The constructor seeds
 * endpoint 0 with the product label, fabric index and descriptor lists, and endpoint 1 with the
 * light's state. Setting a value pushes a one-path report to each subscription whose path list
 * matches it. A report leaves out paths that have no value and passes any exception from onReport
 * to onError.
 */
public final class StandInNode {
  /** Devices that are open for commissioning. */
  static final List<StandInNode> advertised = new CopyOnWriteArrayList<>();
  /** Devices on the controller's fabric, by node id (the node id is also the device pointer). */
  static final Map<Long, StandInNode> fabric = new ConcurrentHashMap<>();

  public final int vendorId;
  public final int productId;
  public int discriminator;
  public long pinCode;
  public String address = "127.0.0.1";
  public boolean online = true;
  public long nodeId;
  /** Commands received, e.g. "OnOff.on". */
  public final List<String> commands = new CopyOnWriteArrayList<>();
  private final Map<List<Long>, Object> attributes = new ConcurrentHashMap<>();
  private final List<Object[]> subscriptions = new CopyOnWriteArrayList<>();

  public StandInNode(int vendorId, int productId, int discriminator, long pinCode, String productLabel) {
    this.vendorId = vendorId;
    this.productId = productId;
    this.discriminator = discriminator;
    this.pinCode = pinCode;
    set(0, 0x0028, 0x0014, productLabel);
    set(0, 0x003E, 0x0005, 1);
    set(0, 0x001D, 0x0001, Arrays.asList(0x1DL, 0x1FL, 0x28L, 0x3CL, 0x3EL));
    set(0, 0x001D, 0x0003, Collections.singletonList(1));
    set(1, 0x001D, 0x0000, Collections.singletonList(new ChipStructs.DescriptorClusterDeviceTypeStruct(0x010DL, 1)));
    set(1, 0x001D, 0x0001, Arrays.asList(0x03L, 0x04L, 0x06L, 0x08L, 0x1DL, 0x0300L));
    set(1, 0x0006, 0x0000, false);
    set(1, 0x0008, 0x0000, 0);
    set(1, 0x0300, 0x0000, 0);
    set(1, 0x0300, 0x0001, 0);
    set(1, 0x0300, 0x0007, 250);
    set(1, 0x0300, 0x0008, 0);
    set(1, 0x0300, 0xFFFB, Arrays.asList(0L, 1L, 7L, 8L));
  }

  /** Opens the device for commissioning. */
  public StandInNode advertise() {
    advertised.add(this);
    return this;
  }

  /** The device with this node id on the fabric, or null. */
  public static StandInNode commissioned(long nodeId) {
    return fabric.get(nodeId);
  }

  static StandInNode reachable(long devicePtr) {
    StandInNode node = fabric.get(devicePtr);
    return node != null && node.online ? node : null;
  }

  public Object get(long endpointId, long clusterId, long attributeId) {
    return attributes.get(Arrays.asList(endpointId, clusterId, attributeId));
  }

  /** Sets an attribute and reports it to the subscriptions that cover it. */
  public void set(long endpointId, long clusterId, long attributeId, Object value) {
    attributes.put(Arrays.asList(endpointId, clusterId, attributeId), value);
    ChipAttributePath changed = ChipAttributePath.newInstance(endpointId, clusterId, attributeId);
    for (Object[] sub : subscriptions) {
      for (ChipAttributePath p : (List<ChipAttributePath>) sub[1]) {
        if (p.getEndpointId() == endpointId && p.getClusterId() == clusterId && p.getAttributeId() == attributeId) {
          report((ReportCallback) sub[0], Collections.singletonList(changed));
        }
      }
    }
  }

  void subscribe(ReportCallback callback, List<ChipAttributePath> paths) {
    subscriptions.add(new Object[] {callback, new ArrayList<>(paths)});
  }

  void report(ReportCallback callback, List<ChipAttributePath> paths) {
    Map<Integer, EndpointState> endpoints = new HashMap<>();
    for (ChipAttributePath p : paths) {
      Object value = get(p.getEndpointId(), p.getClusterId(), p.getAttributeId());
      if (value == null) {
        continue;
      }
      EndpointState ep = endpoints.computeIfAbsent((int) p.getEndpointId(), k -> new EndpointState(new HashMap<>()));
      ClusterState cluster = ep.getClusterStates().computeIfAbsent(p.getClusterId(), k -> new ClusterState(new HashMap<>()));
      cluster.getAttributeStates().put(p.getAttributeId(), new AttributeState(value));
    }
    try {
      callback.onReport(new NodeState(endpoints));
    } catch (Exception e) {
      callback.onError(null, null, e);
    }
  }
}
