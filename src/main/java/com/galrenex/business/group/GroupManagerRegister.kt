/*
 * Registers GroupNavigatorImpl with the ServiceManager under the group service key when onCreate
 * runs. The other lifecycle callbacks do nothing, and the priority is fixed at 0.
 */
package com.galrenex.business.group

import android.content.Context
import com.hm.iou.lifecycle.annotation.AppLifecycle
import app.lifecycle.AppLifecycleListener
import PrideLia.GroupNavigatorImpl
import service.locator.ServiceManager
import servicekeys.ServiceNames

@AppLifecycle
class GroupManagerRegister : AppLifecycleListener {

    /**
     * Registers the implementation class rather than an instance, under the key from
     * ServiceNames.getGroupService().
     */
    override fun onCreate(context: Context) {
        ServiceManager.getInstance()
            .registerService(
                ServiceNames.getGroupService(),
                GroupNavigatorImpl::class.java
            )
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun getPriority(): Int {
        return 0
    }
}
