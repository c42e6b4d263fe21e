// Stand-in for the CHIP (Matter) controller library, which no registry serves: the settings a controller is built with.
package chip.devicecontroller;

/**
 * Built only through Builder, whose fields become the final values. The key-config variant copies
 * the delegate and certificates out of OperationalKeyConfig, so later setters on that Builder can
 * still replace them.
 */
public final class ControllerParams {
  private final long fabricId;
  private final long adminSubject;
  private final int udpListenPort;
  private final int failsafeTimerSeconds;
  private final int controllerVendorId;
  private final int[] cats;
  private final KeypairDelegate keypairDelegate;
  private final byte[] rootCertificate;
  private final byte[] intermediateCertificate;
  private final OperationalKeyConfig operationalKeyConfig;

  private ControllerParams(Builder b) {
    fabricId = b.fabricId;
    adminSubject = b.adminSubject;
    udpListenPort = b.udpListenPort;
    failsafeTimerSeconds = b.failsafeTimerSeconds;
    controllerVendorId = b.controllerVendorId;
    cats = b.cats;
    keypairDelegate = b.keypairDelegate;
    rootCertificate = b.rootCertificate;
    intermediateCertificate = b.intermediateCertificate;
    operationalKeyConfig = b.operationalKeyConfig;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static Builder newBuilder(OperationalKeyConfig operationalKeyConfig) {
    Builder b = new Builder();
    b.operationalKeyConfig = operationalKeyConfig;
    b.keypairDelegate = operationalKeyConfig.keypairDelegate;
    b.rootCertificate = operationalKeyConfig.trustedRootCertificate;
    b.intermediateCertificate = operationalKeyConfig.intermediateCertificate;
    return b;
  }

  public long getFabricId() {
    return fabricId;
  }

  public long getAdminSubject() {
    return adminSubject;
  }

  public int[] getCATs() {
    return cats;
  }

  public int getUdpListenPort() {
    return udpListenPort;
  }

  public int getFailsafeTimerSeconds() {
    return failsafeTimerSeconds;
  }

  public int getControllerVendorId() {
    return controllerVendorId;
  }

  public byte[] getRootCertificate() {
    return rootCertificate;
  }

  public OperationalKeyConfig getOperationalKeyConfig() {
    return operationalKeyConfig;
  }

  public static final class Builder {
    private long fabricId = 1;
    private long adminSubject;
    private int udpListenPort;
    private int failsafeTimerSeconds = 30;
    private int controllerVendorId = 0xFFF1;
    private int[] cats;
    private KeypairDelegate keypairDelegate;
    private byte[] rootCertificate;
    private byte[] intermediateCertificate;
    private OperationalKeyConfig operationalKeyConfig;

    public Builder setFabricId(long fabricId) {
      this.fabricId = fabricId;
      return this;
    }

    public Builder setAdminSubject(long adminSubject) {
      this.adminSubject = adminSubject;
      return this;
    }

    public Builder setUdpListenPort(int udpListenPort) {
      this.udpListenPort = udpListenPort;
      return this;
    }

    public Builder setFailsafeTimerSeconds(int failsafeTimerSeconds) {
      this.failsafeTimerSeconds = failsafeTimerSeconds;
      return this;
    }

    public Builder setControllerVendorId(int controllerVendorId) {
      this.controllerVendorId = controllerVendorId;
      return this;
    }

    public Builder setCats(int[] cats) {
      this.cats = cats;
      return this;
    }

    public Builder setKeypairDelegate(KeypairDelegate keypairDelegate) {
      this.keypairDelegate = keypairDelegate;
      return this;
    }

    public Builder setRootCertificate(byte[] rootCertificate) {
      this.rootCertificate = rootCertificate;
      return this;
    }

    public Builder setIntermediateCertificate(byte[] intermediateCertificate) {
      this.intermediateCertificate = intermediateCertificate;
      return this;
    }

    public ControllerParams build() {
      return new ControllerParams(this);
    }
  }
}
