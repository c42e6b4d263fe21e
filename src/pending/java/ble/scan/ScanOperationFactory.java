/*
 * Factory that holds four providers and builds a new ScanOperation from them. get pulls a current
 * value from each provider and passes them to newInstance; create is a static alternative to the
 * constructor, and newInstance lets callers build an operation directly from values they already
 * hold.
 */
package ble.scan;

public final class ScanOperationFactory implements ResourceUtil.OtaStateListener<ScanOperation> {

  private final binding.Provider<bleutil.BleAdapter> settingsProvider;
  private final binding.Provider<ChannelHistoryStore> filterProvider;
  private final binding.Provider<CallbackEmulator> callbackProvider;
  private final binding.Provider<BatchCallback> batchCallbackProvider;

  public ScanOperationFactory(
      binding.Provider<bleutil.BleAdapter> settingsProvider,
      binding.Provider<ChannelHistoryStore> filterProvider,
      binding.Provider<CallbackEmulator> callbackProvider,
      binding.Provider<BatchCallback> batchCallbackProvider) {
    this.settingsProvider = settingsProvider;
    this.filterProvider = filterProvider;
    this.callbackProvider = callbackProvider;
    this.batchCallbackProvider = batchCallbackProvider;
  }

  public static ScanOperation newInstance(
      bleutil.BleAdapter settings, ChannelHistoryStore filter, CallbackEmulator callbackEmulator,
      BatchCallback batchCallback) {

    return new ScanOperation(settings, filter, callbackEmulator, batchCallback);
  }

  public static ScanOperationFactory create(
      binding.Provider<bleutil.BleAdapter> settingsProvider,
      binding.Provider<ChannelHistoryStore> filterProvider,
      binding.Provider<CallbackEmulator> callbackProvider,
      binding.Provider<BatchCallback> batchCallbackProvider) {
    return new ScanOperationFactory(settingsProvider, filterProvider, callbackProvider, batchCallbackProvider);
  }

  /**
   * Each call builds a new instance; nothing is cached between calls.
   */
  @Override public ScanOperation get() {
    // Argument order must match the ScanOperation constructor: adapter, ChannelHistoryStore,
    // CallbackEmulator, BatchCallback; the field names do not describe the provided types.
    return newInstance(settingsProvider.get(), filterProvider.get(), callbackProvider.get(), batchCallbackProvider.get());
  }
}
