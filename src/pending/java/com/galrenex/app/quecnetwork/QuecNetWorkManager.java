/*
 * Holds one lazily created, shared manager whose init passes the Application first to the network
 * control and then to the common manager.
 */
package com.galrenex.app.quecnetwork;

import android.app.Application;

import com.galrenex.app.common.tools.utils.QuecCommonManager;
import com.galrenex.app.quecnetwork.utils.QuecNetWorkControl;

public class QuecNetWorkManager {
    private static QuecNetWorkManager instance;
    private QuecNetWorkManager(){ }
    public static QuecNetWorkManager getInstance() {
        // The outer null check skips locking once the instance exists, and the inner check stops
        // two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (QuecNetWorkManager.class) {
                if (instance == null) {
                    instance = new QuecNetWorkManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application){
        QuecNetWorkControl.getInstance().init(application);
        QuecCommonManager.getInstance().init(application);
    }
}
