// Stand-in for the CHIP (Matter) controller library, which no registry serves: the clusters the app reads and commands, served by the stand-in device.
package chip.devicecontroller;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Each cluster class fixes its cluster id and endpoint and passes reads and commands through
 * BaseChipCluster to the StandInNode registered under the device pointer. Reads look up one
 * attribute; commands log a line of text on the node and then set attributes. Callbacks run on the
 * caller's thread before the method returns, unlike the library, which answers later from its own
 * threads.
 */
public class ChipClusters {
  public interface DefaultClusterCallback {
    void onSuccess();

    void onError(Exception error);
  }

  public interface IntegerAttributeCallback {
    void onSuccess(int value);

    void onError(Exception error);
  }

  public interface BooleanAttributeCallback {
    void onSuccess(boolean value);

    void onError(Exception error);
  }

  public interface CharStringAttributeCallback {
    void onSuccess(String value);

    void onError(Exception error);
  }

  public abstract static class BaseChipCluster {
    protected final long devicePtr;
    protected final int endpointId;
    private final long clusterId;
    protected Optional<Long> commandTimeout = Optional.empty();

    protected BaseChipCluster(long devicePtr, int endpointId, long clusterId) {
      this.devicePtr = devicePtr;
      this.endpointId = endpointId;
      this.clusterId = clusterId;
    }

    /**
     * The timeout is stored, but nothing in this stub reads it, so commands never time out; the
     * library applies it to the command.
     */
    public void setCommandTimeout(Optional<Long> timeoutMillis) {
      commandTimeout = timeoutMillis;
    }

    /** Reads an attribute of this cluster from the device; a missing device or attribute is an error. */
    @SuppressWarnings("unchecked")
    <T> void read(long attributeId, Consumer<T> onValue, Consumer<Exception> onError) {
      StandInNode node = StandInNode.reachable(devicePtr);
      Object value = node == null ? null : node.get(endpointId, clusterId, attributeId);
      if (value == null) {
        onError.accept(new IllegalStateException(node == null ? "device " + devicePtr + " not reachable"
            : "unsupported attribute 0x" + Long.toHexString(attributeId) + " on cluster 0x" + Long.toHexString(clusterId)));
      } else {
        onValue.accept((T) value);
      }
    }

    /** Sends a command to the device: it logs it and applies it to its attributes. */
    void invoke(String command, DefaultClusterCallback callback, Consumer<StandInNode> apply) {
      StandInNode node = StandInNode.reachable(devicePtr);
      if (node == null) {
        callback.onError(new IllegalStateException("device " + devicePtr + " not reachable"));
        return;
      }
      node.commands.add(command);
      apply.accept(node);
      callback.onSuccess();
    }
  }

  public static class OnOffCluster extends BaseChipCluster {
    public OnOffCluster(long devicePtr, int endpointId) {
      super(devicePtr, endpointId, 0x0006);
    }

    public void on(DefaultClusterCallback callback, int timedInvokeTimeoutMs) {
      invoke("OnOff.on", callback, n -> n.set(endpointId, 0x0006, 0, true));
    }

    public void off(DefaultClusterCallback callback, int timedInvokeTimeoutMs) {
      invoke("OnOff.off", callback, n -> n.set(endpointId, 0x0006, 0, false));
    }

    public void readOnOffAttribute(BooleanAttributeCallback callback) {
      this.<Boolean>read(0, callback::onSuccess, callback::onError);
    }
  }

  public static class LevelControlCluster extends BaseChipCluster {
    public interface CurrentLevelAttributeCallback {
      void onSuccess(Integer value);

      void onError(Exception error);
    }

    public LevelControlCluster(long devicePtr, int endpointId) {
      super(devicePtr, endpointId, 0x0008);
    }

    /**
     * transitionTime and the option masks are ignored, and the level is set at once, whereas a
     * Matter device moves over transitionTime tenths of a second.
     */
    public void moveToLevel(DefaultClusterCallback callback, int level, int transitionTime, int optionsMask, int optionsOverride,
        int timedInvokeTimeoutMs) {
      invoke("LevelControl.moveToLevel " + level, callback, n -> n.set(endpointId, 0x0008, 0, level));
    }

    public void readCurrentLevelAttribute(CurrentLevelAttributeCallback callback) {
      this.<Integer>read(0, callback::onSuccess, callback::onError);
    }
  }

  public static class ColorControlCluster extends BaseChipCluster {
    public interface AttributeListAttributeCallback {
      void onSuccess(List<Long> value);

      void onError(Exception error);
    }

    public ColorControlCluster(long devicePtr, int endpointId) {
      super(devicePtr, endpointId, 0x0300);
    }

    public void moveToHue(DefaultClusterCallback callback, int hue, int direction, int transitionTime, int optionsMask,
        int timedInvokeTimeoutMs) {
      invoke("ColorControl.moveToHue " + hue, callback, n -> {
        n.set(endpointId, 0x0300, 0x0000, hue);
        n.set(endpointId, 0x0300, 0x0008, 0);
      });
    }

    public void moveToSaturation(DefaultClusterCallback callback, int saturation, int transitionTime, int optionsMask,
        int optionsOverride, int timedInvokeTimeoutMs) {
      invoke("ColorControl.moveToSaturation " + saturation, callback, n -> {
        n.set(endpointId, 0x0300, 0x0001, saturation);
        n.set(endpointId, 0x0300, 0x0008, 0);
      });
    }

    public void moveToColorTemperature(DefaultClusterCallback callback, int mireds, int transitionTime, int optionsMask,
        int optionsOverride, int timedInvokeTimeoutMs) {
      invoke("ColorControl.moveToColorTemperature " + mireds, callback, n -> {
        n.set(endpointId, 0x0300, 0x0007, mireds);
        n.set(endpointId, 0x0300, 0x0008, 2);
      });
    }

    public void readCurrentHueAttribute(IntegerAttributeCallback callback) {
      this.<Integer>read(0x0000, callback::onSuccess, callback::onError);
    }

    public void readCurrentSaturationAttribute(IntegerAttributeCallback callback) {
      this.<Integer>read(0x0001, callback::onSuccess, callback::onError);
    }

    public void readColorTemperatureMiredsAttribute(IntegerAttributeCallback callback) {
      this.<Integer>read(0x0007, callback::onSuccess, callback::onError);
    }

    public void readColorModeAttribute(IntegerAttributeCallback callback) {
      this.<Integer>read(0x0008, callback::onSuccess, callback::onError);
    }

    public void readAttributeListAttribute(AttributeListAttributeCallback callback) {
      this.<List<Long>>read(0xFFFB, callback::onSuccess, callback::onError);
    }
  }

  public static class DescriptorCluster extends BaseChipCluster {
    public interface DeviceTypeListAttributeCallback {
      void onSuccess(List<ChipStructs.DescriptorClusterDeviceTypeStruct> value);

      void onError(Exception error);
    }

    public interface ServerListAttributeCallback {
      void onSuccess(List<Long> value);

      void onError(Exception error);
    }

    public interface PartsListAttributeCallback {
      void onSuccess(List<Integer> value);

      void onError(Exception error);
    }

    public DescriptorCluster(long devicePtr, int endpointId) {
      super(devicePtr, endpointId, 0x001D);
    }

    public void readDeviceTypeListAttribute(DeviceTypeListAttributeCallback callback) {
      this.<List<ChipStructs.DescriptorClusterDeviceTypeStruct>>read(0x0000, callback::onSuccess, callback::onError);
    }

    public void readServerListAttribute(ServerListAttributeCallback callback) {
      this.<List<Long>>read(0x0001, callback::onSuccess, callback::onError);
    }

    public void readPartsListAttribute(PartsListAttributeCallback callback) {
      this.<List<Integer>>read(0x0003, callback::onSuccess, callback::onError);
    }
  }

  public static class BasicInformationCluster extends BaseChipCluster {
    public BasicInformationCluster(long devicePtr, int endpointId) {
      super(devicePtr, endpointId, 0x0028);
    }

    public void readProductLabelAttribute(CharStringAttributeCallback callback) {
      this.<String>read(0x0014, callback::onSuccess, callback::onError);
    }
  }

  public static class AccessControlCluster extends BaseChipCluster {
    public AccessControlCluster(long devicePtr, int endpointId) {
      super(devicePtr, endpointId, 0x001F);
    }

    public void writeAclAttribute(DefaultClusterCallback callback, List<ChipStructs.AccessControlClusterAccessControlEntryStruct> value) {
      invoke("AccessControl.writeAcl", callback, n -> n.set(endpointId, 0x001F, 0x0000, value));
    }
  }

  public static class OperationalCredentialsCluster extends BaseChipCluster {
    public interface NOCResponseCallback {
      void onSuccess(Integer statusCode, Optional<Integer> fabricIndex, Optional<String> debugText);

      void onError(Exception error);
    }

    public OperationalCredentialsCluster(long devicePtr, int endpointId) {
      super(devicePtr, endpointId, 0x003E);
    }

    public void readCurrentFabricIndexAttribute(IntegerAttributeCallback callback) {
      this.<Integer>read(0x0005, callback::onSuccess, callback::onError);
    }

    /** The device leaves the fabric: it is no longer reachable under its node id. */
    public void removeFabric(NOCResponseCallback callback, int fabricIndex) {
      // Any fabricIndex removes the node and reports status 0, unlike a Matter device, which
      // answers with an error status for an index it does not hold.
      invoke("OperationalCredentials.removeFabric " + fabricIndex, new DefaultClusterCallback() {
        @Override
        public void onSuccess() {
          callback.onSuccess(0, Optional.of(fabricIndex), Optional.empty());
        }

        @Override
        public void onError(Exception error) {
          callback.onError(error);
        }
      }, n -> StandInNode.fabric.remove(n.nodeId));
    }
  }

  public static class AdministratorCommissioningCluster extends BaseChipCluster {
    public AdministratorCommissioningCluster(long devicePtr, int endpointId) {
      super(devicePtr, endpointId, 0x003C);
    }

    public void revokeCommissioning(DefaultClusterCallback callback, int timedInvokeTimeoutMs) {
      invoke("AdministratorCommissioning.revokeCommissioning", callback, StandInNode.advertised::remove);
    }
  }
}
