/*
 * Backs system settings. It counts the entries returned by QuecOtaManager.checkAllVersion inside a
 * QuecScope.safeLaunch coroutine, and passes family-mode reads and writes straight to
 * QuecFamilyService with the caller's callback.
 */
package com.galrenex.business.personal.center.repo

import logger.Logger
import app.smarthome.family.QuecFamilyService
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyModeConfigModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SystemSettingRepository {

    companion object{
        const val TAG = "SystemSettingRepository"
    }

    fun fetchDeviceUpgradeCount(callback:QuecCallback<Int>){
        // onFail logs the error and hands it to the callback as a failed QuecResult.
        QuecScope.safeLaunch(onFail = { error->
            Logger.e(TAG,"fail: $error")
            callback.onResult(QuecResult(error))
        }){
            // Only the size of the returned list is used; its items are ignored.
            val list = QuecOtaManager.checkAllVersion(1,999).list
            Logger.d(TAG,"total count: ${list.size}")
            // The success result is delivered on Dispatchers.Main, so a list of 3 entries yields
            // QuecResult(true, 3).
            withContext(Dispatchers.Main) { callback.onResult(QuecResult(true,list.size)) }
        }
    }

    fun getFamilyModeConfig(callback: QuecCallback<QuecFamilyModeConfigModel>) {
        QuecFamilyService.getFamilyModeConfig(callback)
    }

    fun setFamilyMode(enabled: Boolean, callback: QuecCallback<Unit>) {
        QuecFamilyService.setFamilyModeEnabled(enabled, callback)
    }
}
