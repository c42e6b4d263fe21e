package span

import android.content.Context
import android.text.style.URLSpan
import android.view.View
import com.galrenex.business.privacy.policy.NoLineClickableSpan
import privacy.policy.PrivacyPolicySpanProvider

/**
 * The "quec_privacy_policyweb_url_span" service: links that open the web page, either a URL with
 * its title or the app's current term of a type ("PRIVACY", "SERVICE").
 */
class UrlTextSpan : PrivacyPolicySpanProvider() {

    override fun createTypeSpan(context: Context, type: String, listener: View.OnClickListener?): URLSpan =
        NoLineClickableSpan(context, null, null, type, listener)

    override fun createUrlSpan(context: Context, url: String, title: String, listener: View.OnClickListener?): URLSpan =
        NoLineClickableSpan(context, url, title, null, listener)
}
