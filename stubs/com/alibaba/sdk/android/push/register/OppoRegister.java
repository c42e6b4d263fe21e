// Stand-in for the Aliyun push SDK (not served by any registry): called members only.
package com.alibaba.sdk.android.push.register;

import android.app.Application;

/**
 * A phone maker's push channel: not on this device, so registration is refused.
 */
public final class OppoRegister {
    private OppoRegister() {
    }

    public static boolean register(Application application, String appKey, String appSecret) {
        return false;
    }
}
