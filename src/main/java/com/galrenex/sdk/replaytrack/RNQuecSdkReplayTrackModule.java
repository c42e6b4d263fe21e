/*
 * Registers an empty native module with the React Native bridge under the name
 * RNQuecSdkReplayTrack, so JavaScript can find it, though it exposes no methods.
 */
package com.galrenex.sdk.replaytrack;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNQuecSdkReplayTrackModule extends ReactContextBaseJavaModule {
  private final ReactApplicationContext reactContext;

  public RNQuecSdkReplayTrackModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "RNQuecSdkReplayTrack";
  }
}
