/*
 * Builds the list of third-party sign-in options from the OEM app config, adding each platform
 * only when all of its credential fields are non-empty. Options are checked in a fixed order:
 * Google, Facebook, then Twitter. The result carries an available flag, a count and the list.
 */
package app.country

import android.content.Context
import android.text.TextUtils
import com.galrenex.business.login.R
import com.galrenex.oem.config.QuecOemAppConfig
import loginmethod.LoginMethodItem
import loginmethod.LoginMethodResult
import loginmethod.ThirdPartyPlatform

object LoginMethodProvider {
    fun getLoginMethods(context: Context, isChina: Boolean): LoginMethodResult {
        if (isChina) {
            // Outside the non-China path no third-party option is offered, so the result is always
            // false, 0 and an empty list whatever the config holds.
            return LoginMethodResult(false, 0, emptyList())
        }
        val config = QuecOemAppConfig.thirdPlatform
        val list = mutableListOf<LoginMethodItem>()
        if (!TextUtils.isEmpty(config.androidGoogleServerClientID)) {
            list.add(LoginMethodItem(ThirdPartyPlatform.GOOGLE, R.string.quec_google, R.drawable.quec_one_click_login_google))
        }
        if (!TextUtils.isEmpty(config.facebookLoginAppID) && !TextUtils.isEmpty(config.facebookLoginClientToken)) {
            list.add(LoginMethodItem(ThirdPartyPlatform.FACEBOOK, R.string.quec_facebook, R.drawable.quec_one_click_login_facebook))
        }
        // TextUtils.isEmpty treats null as empty, so a missing app ID, consumer key or consumer
        // secret each drops the Twitter option.
        if (!TextUtils.isEmpty(config.twitterLoginAppID) && !TextUtils.isEmpty(config.twitterLoginConsumerKey) && !TextUtils.isEmpty(config.twitterLoginConsumerSecret)) {
            list.add(LoginMethodItem(ThirdPartyPlatform.TWITTER, R.string.quec_x, R.drawable.quec_one_click_login_twitter))
        }
        // For example, with only Google and Facebook configured the result is (true, 2, [GOOGLE,
        // FACEBOOK]).
        return LoginMethodResult(list.isNotEmpty(), list.size, list)
    }
}
