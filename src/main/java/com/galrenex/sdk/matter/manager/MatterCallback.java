/*
 * Callback that receives the DeviceRecord when a Matter operation completes.
 */
package com.galrenex.sdk.matter.manager;

import app.matter.DeviceRecord;

public interface MatterCallback {
    public void onComplete(DeviceRecord deviceRecord);
}
