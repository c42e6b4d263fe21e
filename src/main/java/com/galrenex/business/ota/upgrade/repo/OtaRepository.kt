/*
 * Forwards the OTA info query and the ComVer list query to QuecOtaManager, passing the caller's
 * callback straight through. The manager takes the product key before the device key, which is the
 * reverse of getOtaInfo's own parameter order.
 */
package com.galrenex.business.ota.upgrade.repo

import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager

class OtaRepository(group: String) : OtaRepository2(group) {

    fun getOtaInfo(dk: String, pk: String, callback: QuecCallback<QuecOtaInfo>) {
        QuecOtaManager.fetchOtaInfo(pk, dk, callback)
    }

    /**
     * Does nothing; the callback is never invoked.
     */
    fun setAutoUpgrade(autoUpgrade : Int, dk: String?, pk: String?, callback: QuecCallback<Int>) {
    }

    fun getComVersions(pk: String, dk: String, callback: QuecCallback<List<QuecOtaInfo.ComVer>>) {
        QuecOtaManager.queryComVerList(pk, dk, callback)
    }

    companion object
}
