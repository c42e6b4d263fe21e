/*
 * Singleton that implements PrivacyPolicySpanProvider by passing every span request to the
 * provider registered in ServiceManager under "quec_privacy_policyweb_url_span". That provider is
 * looked up again on each call. It also opens the policy page through RouteManager by route name.
 * createPolicySpan and createPartnerSpan are thin entry points that both end in the delegated
 * createUrlSpan.
 */
package privacy.policy

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import app.route.RouteManager
import service.locator.ServiceManager

@SuppressLint("StaticFieldLeak")
object PrivacyPolicyLinkSpans : PrivacyPolicySpanProvider() {

    private fun getPolicyProvider(context: Context): PrivacyPolicySpanProvider {
        // The non-null cast throws if the lookup returns null or an object that is not a
        // PrivacyPolicySpanProvider.
        return ServiceManager.getInstance().getService(
            context,
            "quec_privacy_policyweb_url_span"
        ) as PrivacyPolicySpanProvider
    }

    fun createPolicySpan(context: Context, url: String, title: String): URLSpan {
        // With no click listener, the span's behaviour is left entirely to the registered
        // provider.
        return createUrlSpan(context, url, title, null)
    }

    override fun createUrlSpan(context: Context, url: String, title: String, listener: View.OnClickListener?): URLSpan {
        // The call goes to the looked-up provider, not back to this object, so the override does
        // not recurse.
        return getPolicyProvider(context).createUrlSpan(context, url, title, listener)
    }

    /** The link of a partner's (the carrier's) agreement page. */
    fun createPartnerSpan(context: Context, url: String, title: String, listener: View.OnClickListener?): URLSpan {
        return createUrlSpan(context, url, title, listener)
    }

    fun openPolicyActivity(context: Context?, bundle: Bundle) {
        RouteManager.getInstance().navigate(
            context,
            "quec_privacy_policyweb_view_activity",
            bundle
        )
    }

    override fun createTypeSpan(context: Context, type: String, listener: View.OnClickListener?): URLSpan {
        return getPolicyProvider(context).createTypeSpan(context, type, listener)
    }
}
