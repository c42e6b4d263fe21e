/*
 * Abstract base for services that build privacy-policy URLSpans, either from a type key or from an
 * explicit url and title with an optional click listener. Its init does nothing, so subclasses
 * need no setup.
 */
package privacy.policy

import android.content.Context
import android.text.style.URLSpan
import android.view.View
import provider.BaseCallback

/**
 * 隐私政策链接 span 的服务接口
 */
abstract class PrivacyPolicySpanProvider : BaseCallback {
    override fun init(context: Context) {
    }

    abstract fun createTypeSpan(context: Context, type: String, listener: View.OnClickListener?): URLSpan
    abstract fun createUrlSpan(context: Context, url: String, title: String, listener: View.OnClickListener?): URLSpan
}
