/*
 * Registers an empty native module with the React Native bridge under the name RNSdkEvteMex, so
 * JavaScript can find it, though it exposes no methods.
 */
package com.galrenex.sdk.evtemex;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNSdkEvteMexModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public RNSdkEvteMexModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNSdkEvteMex";
    }
}
