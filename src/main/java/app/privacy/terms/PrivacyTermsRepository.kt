/*
 * Fetches a single privacy term or a paged list of terms from the LicenseService obtained through
 * ServiceLocator. Both fetches choose the app id the same way and pass a private adapter callback.
 * The adapter turns the service's raw string reply into a QuecResult for the caller, parsing
 * success JSON with GsonUtils or wrapping the error throwable.
 */
package app.privacy.terms

import app.common.AppConfigHelper
import app.family.callback2.ResponseCallback
import license.LicenseService
import com.galrenex.app.usersdk.bean.PrivacyServiceTermBean
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecPageResponse
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.oem.config.QuecOemAppConfig
import service.ServiceLocator

object PrivacyTermsRepository {

    fun fetchTerm(
        type: String,
        callBack: QuecCallback<PrivacyServiceTermBean>,
    ) {
        val termId = QuecOemAppConfig.configId.toString()
        // The isQuecApp2 variant always sends the fixed id "1". Otherwise the configured configId
        // is sent as text, so a configId of 42 sends "42".
        val appId = if (AppConfigHelper.isQuecApp2) "1" else termId
        ServiceLocator.getInstance().getService(LicenseService::class.java).getPrivacyTerm(
            appId,
            type,
            PrivacyTermCallback(callBack)
        )
    }

    fun fetchTermPage(
        type: String,
        callBack: QuecCallback<QuecPageResponse<PrivacyServiceTermBean>>,
    ) {
        val termId = QuecOemAppConfig.configId.toString()
        // Same app id rule as fetchTerm, so both requests send the same id for a given
        // configuration.
        val appId = if (AppConfigHelper.isQuecApp2) "1" else termId
        ServiceLocator.getInstance().getService(LicenseService::class.java).getPrivacyTermPage(
            appId,
            type,
            PrivacyTermPageCallback(callBack)
        )
    }

    /**
     * Adapts the string-based ResponseCallback to QuecCallback, reporting both success and error
     * through onResult.
     */
    private class PrivacyTermCallback(
        private val callBack: QuecCallback<PrivacyServiceTermBean>,
    ) : ResponseCallback {
        override fun onError(throwable: Throwable) {
            // The error is wrapped rather than rethrown, so the caller sees failures only as a
            // QuecResult.
            callBack.onResult(QuecResult<PrivacyServiceTermBean>(throwable))
        }

        override fun onSuccess(s: String) {
            // The reply is parsed inside GsonUtils, and whatever result it builds is forwarded
            // unchanged.
            val result =
                GsonUtils.resultFromJson<PrivacyServiceTermBean>(s, PrivacyServiceTermBean::class.java)
            callBack.onResult(result)
        }
    }

    private class PrivacyTermPageCallback(
        private val callBack: QuecCallback<QuecPageResponse<PrivacyServiceTermBean>>,
    ) : ResponseCallback {
        override fun onError(throwable: Throwable) {
            callBack.onResult(QuecResult<QuecPageResponse<PrivacyServiceTermBean>>(throwable))
        }

        override fun onSuccess(s: String) {
            // Page parsing is delegated to GsonUtils.pageResultFromJson, with
            // PrivacyServiceTermBean as the element type.
            val result = GsonUtils.pageResultFromJson(s, PrivacyServiceTermBean::class.java)
            callBack.onResult(result)
        }
    }
}
