// Stand-in for the CHIP (Matter) platform library, which no registry serves: holds the platform services the controller uses.
package chip.platform;

public final class AndroidChipPlatform {
  final AndroidBleManager ble;
  final PreferencesKeyValueStoreManager kvm;
  final PreferencesConfigurationManager cfg;
  final NsdManagerServiceResolver resolver;
  final NsdManagerServiceBrowser browser;
  final ChipMdnsCallback mdnsCallback;
  final DiagnosticDataProviderImpl diagnostics;

  public AndroidChipPlatform(AndroidBleManager ble, PreferencesKeyValueStoreManager kvm, PreferencesConfigurationManager cfg,
      NsdManagerServiceResolver resolver, NsdManagerServiceBrowser browser, ChipMdnsCallback mdnsCallback,
      DiagnosticDataProviderImpl diagnostics) {
    this.ble = ble;
    this.kvm = kvm;
    this.cfg = cfg;
    this.resolver = resolver;
    this.browser = browser;
    this.mdnsCallback = mdnsCallback;
    this.diagnostics = diagnostics;
  }
}
