/*
 * Turns LicenseService's string-based callbacks into typed QuecCallback results. Each fetch looks
 * up the service through ServiceLocator on every call and keeps no state between calls. An error
 * is wrapped in a QuecResult, and a response string is parsed with GsonUtils.resultFromJson into
 * the requested model.
 */
package com.galrenex.business.personal.center.repo

import service.ServiceLocator
import app.family.callback2.ResponseCallback
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.personal.center.model.QuecAppMeta
import com.galrenex.business.personal.center.model.QuecOpenLicenseModel
import license.LicenseService

object LicenseRepository {



    fun fetchOpenLicense(callback:QuecCallback<QuecOpenLicenseModel>){
        ServiceLocator.getInstance()
            .getService(LicenseService::class.java)
            .getOpenLicense(object :  ResponseCallback {
                // Failures are not retried; the caller gets the throwable wrapped in a QuecResult.
                override fun onError(throwable: Throwable) {
                    callback.onResult(QuecResult(throwable))
                }

                override fun onSuccess(response: String) {
                    // Whatever resultFromJson returns goes straight to onResult with no further
                    // checks here.
                    val openLicenseModel = GsonUtils.resultFromJson(response, QuecOpenLicenseModel::class.java)
                    callback.onResult(openLicenseModel)
                }
            })
    }

    /**
     * The given list is passed unchanged to getAppMeta, and the reply is parsed as QuecAppMeta.
     */
    fun fetchAppMeta(list:List<String>,callback:QuecCallback<QuecAppMeta>){
        ServiceLocator.getInstance()
            .getService(LicenseService::class.java)
            .getAppMeta(list,object :  ResponseCallback {
                override fun onError(throwable: Throwable) {
                    callback.onResult(QuecResult(throwable))
                }

                override fun onSuccess(response: String) {
                    val model = GsonUtils.resultFromJson(response, QuecAppMeta::class.java)
                    callback.onResult(model)
                }
            })
    }
}
