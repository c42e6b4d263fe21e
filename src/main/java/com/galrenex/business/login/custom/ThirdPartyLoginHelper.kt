/*
 * Builds sign-in clients only for the platforms in the given login-method result, then routes
 * login requests and activity results to them. login() dispatches through null-safe calls, so an
 * unlisted platform does nothing. After release(), every later call is a no-op.
 */
package com.galrenex.business.login.custom

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.galrenex.business.facebook.login.FacebookLoginClient
import com.galrenex.business.google.login.GoogleLoginClient
import com.galrenex.business.twitter.login.TwitterLoginClient
import com.galrenex.oem.config.QuecOemAppConfig

import loginmethod.LoginMethodResult
import loginmethod.ThirdPartyPlatform

/**
 * 第三方登录编排器：按入参 [LoginMethodResult] 支持的登录方式创建对应三方 client，
 * 对外提供 handleActivityResult / login / release，并通过 [LoadingListener] 通知加载状态。
 */
class ThirdPartyLoginHelper(
    private val activity: AppCompatActivity,
    support: LoginMethodResult,
) {

    /**
     * Progress callback. In this class only login() calls it, and only with true.
     */
    fun interface LoadingListener {
        fun onLoadingChanged(show: Boolean)
    }

    private var loadingListener: LoadingListener? = null
    private var googleClient: GoogleLoginClient? = null
    private var facebookClient: FacebookLoginClient? = null
    private var twitterClient: TwitterLoginClient? = null

    /**
     * A client is created once per platform that appears at least once in support.items, and
     * duplicate items add nothing. For example, with only GOOGLE and TWITTER items, facebookClient
     * stays null.
     */
    init {
        val items = support.items
        if (items.any { it.type == ThirdPartyPlatform.GOOGLE }) {
            googleClient = GoogleLoginClient(
                activity,
                object : GoogleLoginClient.GoogleLoginListener {}
            )
        }
        if (items.any { it.type == ThirdPartyPlatform.FACEBOOK }) {
            // The Facebook app ID and client token come from the OEM third-party config and are
            // read once, at construction.
            val cfg = QuecOemAppConfig.thirdPlatform
            facebookClient = FacebookLoginClient(
                activity,
                cfg.facebookLoginAppID,
                cfg.facebookLoginClientToken,
                object : FacebookLoginClient.FacebookLoginListener {}
            )
        }
        if (items.any { it.type == ThirdPartyPlatform.TWITTER }) {
            twitterClient = TwitterLoginClient(
                activity,
                object : TwitterLoginClient.TwitterLoginListener {}
            )
        }
    }

    fun setLoadingListener(listener: LoadingListener?) {
        loadingListener = listener
    }

    /**
     * Only the Facebook client receives activity results here.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookClient?.onActivityResult(requestCode, resultCode, data)
    }

    fun login(type: ThirdPartyPlatform) {
        when (type) {
            ThirdPartyPlatform.GOOGLE -> {
                // Google and Twitter raise the loading flag before starting; Facebook does not.
                loadingListener?.onLoadingChanged(true)
                googleClient?.signIn(QuecOemAppConfig.thirdPlatform.androidGoogleServerClientID)
            }
            ThirdPartyPlatform.FACEBOOK -> facebookClient?.startLogin()
            ThirdPartyPlatform.TWITTER -> {
                loadingListener?.onLoadingChanged(true)
                twitterClient?.login()
            }
            else -> {}
        }
    }

    /**
     * The clients are only dropped, not shut down.
     */
    fun release() {
        facebookClient = null
        twitterClient = null
        googleClient = null
        loadingListener = null
    }
}
