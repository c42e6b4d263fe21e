// Stand-in for the CHIP (Matter) controller library, which no registry serves: commissions, reads, subscribes and writes in memory against StandInNode devices.
package chip.devicecontroller;

import android.bluetooth.BluetoothGatt;

import chip.devicecontroller.model.AttributeWriteRequest;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.tlv.TlvReader;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * No network is used. Pairing picks an advertised StandInNode by PIN, and for the address variant
 * also by discriminator. It then moves that node into the fabric map under the given node id, and
 * later calls use that id as the device pointer. With an attestation delegate set, commissioning
 * pauses until continueCommissioning is called with the same id.
 */
public class ChipDeviceController {
  /** CHIP_ERROR_TIMEOUT: no device answered. */
  private static final int ERROR_TIMEOUT = 50;
  private static final AtomicLong subscriptionIds = new AtomicLong();

  public interface CompletionListener {
    void onConnectDeviceComplete();

    void onStatusUpdate(int status);

    void onPairingComplete(int errorCode);

    void onPairingDeleted(int errorCode);

    void onCommissioningComplete(long nodeId, int errorCode);

    void onReadCommissioningInfo(int vendorId, int productId, int wifiEndpointId, int threadEndpointId);

    void onCommissioningStatusUpdate(long nodeId, String stage, int errorCode);

    void onNotifyChipConnectionClosed();

    void onCloseBleComplete();

    void onError(Throwable error);

    void onOpCSRGenerationComplete(byte[] csr);
  }

  private final ControllerParams params;
  private CompletionListener completionListener;
  private DeviceAttestationDelegate attestationDelegate;
  private AttestationTrustStoreDelegate trustStoreDelegate;
  private final Map<Long, StandInNode> attesting = new ConcurrentHashMap<>();
  private final List<StandInNode> discovered = new CopyOnWriteArrayList<>();
  private byte[] noc;

  public ChipDeviceController(ControllerParams params) {
    this.params = params;
  }

  /**
   * Empty here; the library loads its native code in this call.
   */
  public static void loadJni() {}

  /** Packs the fabric, subject and CATs the certificate vouches for. */
  public static NOCParams generateNOC(ControllerParams params) {
    int[] cats = params.getCATs() == null ? new int[0] : params.getCATs();
    ByteBuffer buffer = ByteBuffer.allocate(16 + 4 * cats.length);
    buffer.putLong(params.getFabricId()).putLong(params.getAdminSubject());
    for (int cat : cats) {
      buffer.putInt(cat);
    }
    return new NOCParams(0, buffer.array());
  }

  public void setCompletionListener(CompletionListener listener) {
    completionListener = listener;
  }

  public void setDeviceAttestationDelegate(int failSafeExpiryTimeoutSecs, DeviceAttestationDelegate delegate) {
    attestationDelegate = delegate;
  }

  public void setAttestationTrustStoreDelegate(AttestationTrustStoreDelegate delegate) {
    trustStoreDelegate = delegate;
  }

  /**
   * The Bluetooth link and network credentials are ignored, and only the PIN selects the device;
   * when several match, the last one wins.
   */
  public void pairDevice(BluetoothGatt gatt, int connId, long deviceId, long setupPincode, NetworkCredentials networkCredentials) {
    StandInNode found = null;
    for (StandInNode node : StandInNode.advertised) {
      if (node.pinCode == setupPincode) {
        found = node;
      }
    }
    commission(deviceId, found);
  }

  public void pairDeviceWithAddress(long deviceId, String address, int port, int discriminator, long pinCode, byte[] csrNonce) {
    StandInNode found = null;
    for (StandInNode node : StandInNode.advertised) {
      if (node.discriminator == discriminator && node.pinCode == pinCode && (address == null || address.equals(node.address))) {
        found = node;
      }
    }
    commission(deviceId, found);
  }

  private void commission(long nodeId, StandInNode node) {
    CompletionListener listener = completionListener;
    if (node == null) {
      listener.onPairingComplete(ERROR_TIMEOUT);
      return;
    }
    listener.onPairingComplete(0);
    listener.onReadCommissioningInfo(node.vendorId, node.productId, 1, 0);
    if (attestationDelegate == null) {
      completeCommissioning(nodeId, node);
    } else {
      attesting.put(nodeId, node);
      attestationDelegate.onDeviceAttestationCompleted(nodeId, new AttestationInfo(node.vendorId, node.productId), 0);
    }
  }

  private void completeCommissioning(long nodeId, StandInNode node) {
    StandInNode.advertised.remove(node);
    node.nodeId = nodeId;
    StandInNode.fabric.put(nodeId, node);
    completionListener.onCommissioningComplete(nodeId, 0);
  }

  public void continueCommissioning(long devicePtr, boolean ignoreAttestationFailure) {
    StandInNode node = attesting.remove(devicePtr);
    if (node != null) {
      completeCommissioning(devicePtr, node);
    }
  }

  public void stopDevicePairing(long deviceId) {
    attesting.remove(deviceId);
  }

  public void close() {
    attesting.clear();
  }

  public void shutdownCommissioning() {
    attesting.clear();
  }

  @Override
  protected void finalize() throws Throwable {
    completionListener = null;
  }

  public void getConnectedDevicePointer(long nodeId, GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback callback) {
    if (StandInNode.reachable(nodeId) != null) {
      callback.onDeviceConnected(nodeId);
    } else {
      callback.onConnectionFailure(nodeId, new IllegalStateException("node " + nodeId + " not reachable"));
    }
  }

  public void readPath(ReportCallback callback, long devicePtr, List<ChipAttributePath> attributePaths,
      List<ChipEventPath> eventPaths, boolean isFabricFiltered, int imTimeoutMs) {
    StandInNode node = StandInNode.reachable(devicePtr);
    if (node == null) {
      callback.onError(null, null, new IllegalStateException("device " + devicePtr + " not reachable"));
      return;
    }
    node.report(callback, attributePaths);
    callback.onDone();
  }

  /**
   * The intervals and keepSubscriptions are ignored. The first report comes at once, later ones
   * only when an attribute is set, and no resubscription is ever attempted.
   */
  public void subscribeToPath(SubscriptionEstablishedCallback established, ResubscriptionAttemptCallback resubscription,
      ReportCallback callback, long devicePtr, List<ChipAttributePath> attributePaths, List<ChipEventPath> eventPaths,
      int minInterval, int maxInterval, boolean keepSubscriptions, boolean isFabricFiltered, int imTimeoutMs) {
    StandInNode node = StandInNode.reachable(devicePtr);
    if (node == null) {
      callback.onError(null, null, new IllegalStateException("device " + devicePtr + " not reachable"));
      return;
    }
    node.subscribe(callback, attributePaths);
    established.onSubscriptionEstablished(subscriptionIds.incrementAndGet());
    node.report(callback, attributePaths);
  }

  public void write(WriteAttributesCallback callback, long devicePtr, List<AttributeWriteRequest> requests,
      int timedRequestTimeoutMs, int imTimeoutMs) {
    StandInNode node = StandInNode.reachable(devicePtr);
    for (AttributeWriteRequest request : requests) {
      ChipAttributePath path = request.getPath();
      if (node == null) {
        callback.onError(path, new IllegalStateException("device " + devicePtr + " not reachable"));
        continue;
      }
      node.set(path.getEndpointId(), path.getClusterId(), path.getAttributeId(),
          new TlvReader(request.getTlvByteArray()).readAll().get(-1));
      callback.onResponse(path);
    }
  }

  public void updateNoc(byte[] noc, long nodeId) {
    this.noc = noc.clone();
  }

  /** Derived from the root certificate and the fabric id, as the real one is from the root public key. */
  public long getCompressedFabricId() {
    byte[] root = params.getRootCertificate();
    return (root == null ? 0L : (long) Arrays.hashCode(root) << 32) ^ params.getFabricId();
  }

  public void discoverCommissionableNodes() {
    discovered.clear();
    discovered.addAll(StandInNode.advertised);
  }

  public DiscoveredDevice getDiscoveredDevice(int index) {
    if (index >= discovered.size()) {
      return null;
    }
    DiscoveredDevice device = new DiscoveredDevice();
    device.discriminator = discovered.get(index).discriminator;
    device.ipAddress = discovered.get(index).address;
    return device;
  }

  /** The Subject Key Identifier extension (2.5.29.14) of a DER certificate, or null. */
  public byte[] extractSkidFromPaaCert(byte[] cert) {
    try {
      java.security.cert.X509Certificate x509 = (java.security.cert.X509Certificate)
          java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(cert));
      byte[] ext = x509.getExtensionValue("2.5.29.14");
      // an OCTET STRING holding the DER OCTET STRING of the key identifier
      return ext == null ? null : Arrays.copyOfRange(ext, 4, ext.length);
    } catch (Exception e) {
      return null;
    }
  }

  /** The device opens a new commissioning window with this discriminator and PIN. */
  public boolean openPairingWindowWithPINCallback(long devicePtr, int duration, long iteration, int discriminator,
      long setupPinCode, OpenCommissioningCallback callback) {
    StandInNode node = StandInNode.reachable(devicePtr);
    if (node == null) {
      return false;
    }
    node.discriminator = discriminator;
    node.pinCode = setupPinCode;
    node.advertise();
    callback.onSuccess(devicePtr, null, null);
    return true;
  }
}
