/*
 * At app creation, registers the upload-log service implementation with the service locator under
 * a fixed key and then checks the log files. The other lifecycle callbacks do nothing.
 */
package com.galrenex.business.upload.log

import android.content.Context
import app.lifecycle.AppLifecycleListener
import com.hm.iou.lifecycle.annotation.AppLifecycle
import service.locator.ServiceManager

@AppLifecycle
class UploadLogRouteRegister : AppLifecycleListener {

    private fun init(context: Context) {
        // Other code looks up the service by this exact key string, so renaming it breaks those
        // lookups.
        ServiceManager.getInstance().registerService(
            "QUEC_UPLOAD_LOG_UPLOAD_SERVICE", UploadLogServiceImpl::class.java
        )
        UploadLogUtils.checkLogFiles()
    }

    override fun onCreate(context: Context) {
        init(context)
    }

    override fun onLowMemory() {}

    override fun onTerminate() {}

    override fun onTrimMemory(level: Int) {}

    /**
     * The fixed priority 5 orders this listener relative to the other AppLifecycle listeners.
     */
    override fun getPriority(): Int {
        return 5
    }

}
