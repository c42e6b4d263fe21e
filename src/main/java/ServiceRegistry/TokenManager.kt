/*
 * Keeps the access token, refresh token and their expiry times in the user session and
 * preferences, with copies held in private fields. saveToken is the one write path: clearToken and
 * setTokenInvalid reuse it with empty tokens and -1 times, and setTokenInvalid then posts a
 * TokenInvalid event. checkTokenValid compares the stored expiry, in seconds, with the current
 * time and starts a background refresh when fewer than 300 seconds remain. refreshToken calls the
 * user API in a blocking call, saves the returned tokens on code 200 and invalidates the session
 * on code 5032.
 */
package ServiceRegistry

import android.text.TextUtils
import app.family.callback2.UserApi
import com.google.gson.Gson
import com.galrenex.app.quecnetwork.bean.LoginSuccess
import com.galrenex.app.quecnetwork.bean.TokenInvalid
import com.galrenex.basic.common.utils.ThreadUtils
import event.EventDispatcher
import logger.Logger2
import KeyValueStore.PreferenceHelper
import session.UserSession
import registry.ServiceRegistry

/**
 * Token management (save/refresh/check/clear).
 */
object TokenManager {
    /**
     * Zero means not loaded yet, so the getter and checkTokenValid then read it from preferences.
     * A missing or cleared value is stored as -1, which is not reloaded.
     */
    private var tokenExpireTime: Long = 0
    private var refreshTokenInvalidTime: Long = 0
    /**
     * Empty means getToken2 reads from UserSession on its next call. saveToken keeps this copy in
     * step with the session.
     */
    private var cachedToken: String = ""

    enum class RefreshResult {
        SUCCESS,
        FAIL,
        INVALID,
    }

    // Loaded lazily from preferences on first access.
    val tokenExpireTime2: Long
        get() {
            if (tokenExpireTime == 0L) {
                tokenExpireTime = PreferenceHelper.sharedPreferences().getLong("token_expireation_time", -1L)
            }
            return tokenExpireTime
        }

    fun saveToken(token: String, refreshToken: String, tokenInvalidTime: Long, refreshTokenInvalidTime: Long) {
        Logger2.d("QuecTokenManager", "save token, token invalid time: $tokenInvalidTime \nrefresh token invalid time: $refreshTokenInvalidTime")
        UserSession.getInstance().setToken(token)
        UserSession.getInstance().setRefreshToken(refreshToken)
        PreferenceHelper.sharedPreferences().putLong("token_expireation_time", tokenInvalidTime)
        PreferenceHelper.sharedPreferences().putLong("refresh_token_invalid_time", refreshTokenInvalidTime)
        tokenExpireTime = tokenInvalidTime
        this.refreshTokenInvalidTime = refreshTokenInvalidTime
        cachedToken = token
    }

    fun setTokenInvalid() {
        Logger2.w("QuecTokenManager", "setTokenInvalid")
        clearToken()
        EventDispatcher.getDefault().post(TokenInvalid())
    }

    fun clearToken() {
        Logger2.w("QuecTokenManager", "clearToken")
        saveToken("", "", -1L, -1L)
    }

    fun checkTokenValid() {
        var time: Long
        if (tokenExpireTime == 0L) {
            tokenExpireTime = PreferenceHelper.sharedPreferences().getLong("token_expireation_time", -1L)
        }
        // Expiry is in seconds. An expiry of 1000 with the clock at 800 s gives 200, which is
        // under 300 and starts a refresh. A stored -1 gives a negative value, so nothing happens.
        time = tokenExpireTime - System.currentTimeMillis() / 1000
        Logger2.d("QuecTokenManager", "checkTokenValid, time: ${time}s")
        if (time > 0 && time < 300) {
            ThreadUtils.runOnBackground { refreshTokenAsync() }
        }
    }

    /**
     * Synchronized on the object, so concurrent callers run one refresh at a time. It returns FAIL
     * for an empty refresh token, any exception, a code other than 200 or 5032, or a 200 reply
     * without an access token.
     */
    @Synchronized
    fun refreshToken(): RefreshResult {
        var result: RefreshResult = RefreshResult.FAIL
        Logger2.d("QuecTokenManager", "refreshToken")
        val refreshToken = UserSession.getInstance().getRefreshToken()
        if (refreshToken.isNotEmpty()) {
            try {
                val oData = ServiceRegistry.getInstance().getService(UserApi::class.java).refreshToken(refreshToken)
                val loginSuccess = Gson().fromJson(oData, LoginSuccess::class.java)
                Logger2.i("token refresh ret: ${loginSuccess.code} ,msg: ${loginSuccess.msg}")
                if (loginSuccess.code == 200) {
                    Logger2.d("QuecTokenManager", "token-refresh-success")
                    // A 200 reply with an empty access token leaves the stored tokens as they are,
                    // and the result stays FAIL.
                    if (!TextUtils.isEmpty(loginSuccess.data.accessToken.token)) {
                        val accessToken = loginSuccess.data.accessToken.token
                        val newRefreshToken = loginSuccess.data.refreshToken.token
                        val accessTokenExpireTime = loginSuccess.data.accessToken.expirationTime
                        val refreshTokenExpireTime = loginSuccess.data.refreshToken.expirationTime
                        saveToken(accessToken, newRefreshToken, accessTokenExpireTime, refreshTokenExpireTime)
                        result = RefreshResult.SUCCESS
                    }
                } else if (loginSuccess.code == 5032) {
                    Logger2.w("QuecTokenManager", "token-refresh-fail")
                    setTokenInvalid()
                    result = RefreshResult.INVALID
                }
            } catch (e: Exception) {
                Logger2.w("QuecTokenManager", "token-refresh-fail: $e")
                Logger2.e("QuecTokenManager", e)
            }
        }
        return result
    }

    private fun refreshTokenAsync() {
        refreshToken()
    }

    fun getToken2(): String {
        // After clearToken the cache is empty again, so this reads whatever token UserSession now
        // holds.
        if (cachedToken.isEmpty()) {
            val token = UserSession.getInstance().getToken()
            cachedToken = token
        }
        return cachedToken
    }
}
