/*
 * Factory that holds four providers and builds a new ScanCallbackImpl from them. get pulls a
 * current value from each provider and passes them to newInstance; create is a static alternative
 * to the constructor, and newInstance can be called directly when the dependencies are already at
 * hand.
 */
package ble.scan;

public final class ScanCallbackFactory implements ResourceUtil.OtaStateListener<ScanCallbackImpl> {

  private final binding.Provider<bleutil.BleAdapter> bleAdapterProvider;
  private final binding.Provider<BatchCallback> configProvider;
  private final binding.Provider<ChannelHistoryStore> settingsProvider;
  private final binding.Provider<CallAwaitKt> callAwaitProvider;

  public ScanCallbackFactory(
      binding.Provider<bleutil.BleAdapter> bleAdapterProvider,
      binding.Provider<BatchCallback> configProvider,
      binding.Provider<ChannelHistoryStore> settingsProvider,
      binding.Provider<CallAwaitKt> callAwaitProvider) {
    this.bleAdapterProvider = bleAdapterProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
    this.callAwaitProvider = callAwaitProvider;
  }

  public static ScanCallbackImpl newInstance(
      bleutil.BleAdapter bleAdapter,
      BatchCallback batchCallback,
      ChannelHistoryStore settings,
      CallAwaitKt callAwait) {
    return new ScanCallbackImpl(bleAdapter, batchCallback, settings, callAwait);
  }

  public static ScanCallbackFactory create(
      binding.Provider<bleutil.BleAdapter> bleAdapterProvider,
      binding.Provider<BatchCallback> configProvider,
      binding.Provider<ChannelHistoryStore> settingsProvider,
      binding.Provider<CallAwaitKt> callAwaitProvider) {
    return new ScanCallbackFactory(bleAdapterProvider, configProvider, settingsProvider, callAwaitProvider);
  }

  /**
   * Each call builds a new instance; nothing is cached between calls.
   */
  @Override public ScanCallbackImpl get() {
    // Argument order must match the ScanCallbackImpl constructor: adapter, BatchCallback,
    // ChannelHistoryStore, CallAwaitKt; the field names do not describe the types they provide.
    return newInstance(bleAdapterProvider.get(), configProvider.get(), settingsProvider.get(), callAwaitProvider.get());
  }
}
