/*
 * Wraps the account HTTP endpoints in one singleton: verification codes, registration, login,
 * password reset, logout, account deletion, profile edits, removal of linked accounts and
 * upload-log settings. The request methods build form, query or bean parameters, add the user
 * domain and, for logins and phone codes, a signature, then hand them to QuecHttp with a callback.
 * The response of every login request goes through handleLoginSuccess. It stores the tokens,
 * fetches and caches the user model, then removes stale push tokens and requests the MQTT address.
 * Logout and deletion first remove push tokens, may wait, then call the server and clear the
 * cached session on success.
 */
package com.galrenex.app.usersdk.service

import KeyValueStore.PreferenceHelper
import service.ServiceLocator
import session.ServerUrls
import android.text.TextUtils
import logger.Logger2
import com.galrenex.app.quecnetwork.bean.TokenInvalid
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.app.quecnetwork.bean.LoginSuccess
import com.galrenex.app.usersdk.bean.QuecOneKeyLoginModel
import com.galrenex.app.usersdk.bean.QuecRequestUploadLogModel
import com.galrenex.app.usersdk.bean.QuecUploadLogModel
import com.galrenex.app.usersdk.bean.QuecUserModel
import com.galrenex.app.usersdk.bean.RegisterEmailParams
import com.galrenex.app.usersdk.bean.RegisterPhoneParams
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.utils.EncryptUtils
import com.galrenex.basic.common.utils.ThreadUtils
import license.LicenseService
import crypto.AutoAction
import crypto.CryptoHelper
import crypto.DigestSigner
import crypto.RandomKeyGenerator
import http.HttpMethod
import com.galrenex.app.usersdk.service.ApiUrls
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import ServiceRegistry.TokenManager

object UserService {
    /**
     * Push token that removeTokens(false) must leave in place. It is set through setCurrentToken
     * and stays empty until then.
     */
    private var currentToken = ""
    /**
     * When a TokenInvalid event clears the session, this receives a success result. Nothing is
     * called while it is null.
     */
    private var sessionCallback: QuecCallback<Unit>? = null

    /**
     * On success, both tokens and their expiration times are saved before fetchUserInfo runs, so
     * the user-info request goes out after the new tokens are stored. The caller hears back only
     * once that fetch completes. On failure nothing is stored, and the login's success flag, code,
     * msg and subCode are passed on with no data.
     */
    private fun handleLoginSuccess(res: QuecResult<LoginSuccess.LoginData>, callback: QuecCallback<Unit>) {
        if (res.isSuccess) {
            val accessToken = res.data.accessToken.token
            val refreshToken = res.data.refreshToken.token
            TokenManager.saveToken(
                accessToken,
                refreshToken,
                res.data.accessToken.expirationTime,
                res.data.refreshToken.expirationTime
            )
            fetchUserInfo { fetchTokenResult ->
                handleUserInfoResult(callback, res, fetchTokenResult)
            }
        } else {
            callback.onResult(
                QuecResult<Unit>(
                    res.isSuccess,
                    null,
                    res.code,
                    res.msg,
                    res.subCode
                )
            )
        }
    }

    /**
     * 手机登录，获取验证码
     */
    fun sendPhoneSmsCode(
        mobile: String,
        country: String?,
        codeType: Int,
        callback: QuecCallback<Unit>
    ) {
        val params: MutableMap<String, String?> = HashMap()
        val random = RandomKeyGenerator.randomLen16()
        val ts = System.currentTimeMillis()
        // The signature is the SHA-256 hex of mobile, codeType, the random value, the millisecond
        // timestamp and the domain secret, joined with no separators. For codeType 3, the digit
        // "3" is what gets joined. The random value and ts are also sent as fields, but the secret
        // itself is never put into params.
        val signature = EncryptUtils.sha256HexString(
            mobile + codeType + random + ts + ServerUrls.getDomainSecret()
        )
        // Here internationalCode is always sent, unlike the checks below that leave it out. A null
        // country becomes an empty string, and "+44" becomes "44".
        params["internationalCode"] = removePlusSign(country)
        params["phone"] = mobile
        params["userDomain"] = ServerUrls.getUserDomain()
        params["codeType"] = codeType.toString()
        params["random"] = random
        params["ts"] = ts.toString()
        params["signature"] = signature
        QuecHttp.requestAsync(
            ApiUrls.getV2SendPhoneSmsCode(), HttpMethod.POST, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 发送邮箱验证码
     *
     * @param type
     * @param email
     * @param callback
     */
    fun sendEmailCode(type: Int, email: String, callback: QuecCallback<Unit>) {
        val params: MutableMap<String, String?> = HashMap()
        params["email"] = email
        params["emailType"] = type.toString()
        params["userDomain"] = ServerUrls.getUserDomain()
        // The email code request carries no signature and no timestamp, unlike the phone code
        // request.
        QuecHttp.requestAsync(
            ApiUrls.getV2UserSendEmail(), HttpMethod.POST, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 手机号是否已注册
     *
     * @param mobile
     * @param country
     * @param callback
     */
    fun checkPhoneRegistered(mobile: String, country: String?, callback: QuecCallback<Boolean>) {
        val params: MutableMap<String, String?> = HashMap()
        // internationalCode is left out when country is null or empty. Because this is a GET, the
        // map goes as query parameters rather than a form body.
        if (!country.isNullOrEmpty()) {
            params["internationalCode"] = removePlusSign(country)
        }
        params["phone"] = mobile
        params["userDomain"] = ServerUrls.getUserDomain()
        QuecHttp.requestAsync(
            ApiUrls.getPhoneIsRegister(), HttpMethod.GET, Boolean::class.java,
            option = QuecRequestOption().apply {
                urlParams = params
            }, callback = callback
        )
    }

    /**
     * 邮箱是否已注册
     *
     * @param email
     * @param callback
     */
    fun checkEmailRegistered(email: String, callback: QuecCallback<Boolean>) {
        val params: MutableMap<String, String?> = HashMap()
        params["email"] = email
        params["userDomain"] = ServerUrls.getUserDomain()
        QuecHttp.requestAsync(
            ApiUrls.getCheckEmailRegister(), HttpMethod.GET, Boolean::class.java,
            option = QuecRequestOption().apply {
                urlParams = params
            }, callback = callback
        )
    }

    /**
     * 校验验证码
     *
     * @param mobile
     * @param code
     * @param country
     * @param isDisabled
     * @param callback
     */
    fun validateSmsCode(
        mobile: String, code: String, country: String?, isDisabled: Int?,
        callback: QuecCallback<Unit>
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["phone"] = mobile
        params["smsCode"] = code
        params["userDomain"] = ServerUrls.getUserDomain()
        // isDisabled is only sent when it is positive. Null, 0 and negative values all leave the
        // field out.
        if ((isDisabled ?: 0) > 0) {
            params["isDisabled"] = isDisabled.toString()
        }
        if (!country.isNullOrEmpty()) {
            params["internationalCode"] = removePlusSign(country)
        }
        QuecHttp.requestAsync(
            ApiUrls.getValidateSmsCode(), HttpMethod.POST, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 验证邮箱验证码
     *
     * @param email
     * @param code
     * @param callback
     */
    fun validateEmailCode(email: String, code: String, isDisabled: Int?, callback: QuecCallback<Unit>) {
        val params: MutableMap<String, String?> = HashMap()
        params["email"] = email
        params["code"] = code
        // Same positive-only rule for isDisabled as validateSmsCode. This check is sent as GET
        // query parameters.
        if ((isDisabled ?: 0) > 0) {
            params["isDisabled"] = isDisabled.toString()
        }
        QuecHttp.requestAsync(
            ApiUrls.getValidateEmailCode(), HttpMethod.GET, Unit::class.java,
            option = QuecRequestOption().apply {
                urlParams = params
            }, callback = callback
        )
    }

    /**
     * 手机验证码登录
     */
    fun loginWithPhoneSmsCode(
        mobile: String, code: String, country: String?,
        callback: QuecCallback<Unit>
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["phone"] = mobile
        params["smsCode"] = code
        params["userDomain"] = ServerUrls.getUserDomain()
        if (!country.isNullOrEmpty()) {
            params["internationalCode"] = removePlusSign(country)
        }
        // The signature covers the plus-stripped country, mobile, code and domain secret, in that
        // order. With a null or empty country, the prefix is an empty string, even though
        // internationalCode is then missing from the form.
        val signature = AutoAction.sign(
            removePlusSign(country) + mobile + code + ServerUrls.getDomainSecret()
        )
        params["signature"] = signature
        // The raw result goes to handleLoginSuccess. The caller's callback therefore fires only
        // after the tokens are saved and the user model has been fetched.
        QuecHttp.requestAsync(
            ApiUrls.getPhoneSmsCodeLogin(), HttpMethod.POST,
            LoginSuccess.LoginData::class.java, option = QuecRequestOption().apply {
                formBody = params
            },
            callback = { forwardPhoneSmsLoginResult(callback, it) })
    }

    /**
     * 手机号登录，使用密码
     *
     * @param mobile
     * @param callback
     */
    fun loginWithPhonePassword(
        mobile: String, pwd: String, country: String?,
        callback: QuecCallback<Unit>
    ) {
        val params: MutableMap<String, String?> = HashMap()
        try {
            val random = RandomKeyGenerator.randomLen16()
            val hash = EncryptUtils.hash(random)
            // The password is encrypted with the hash of a fresh random value as the second
            // argument. The third argument is the hash's second 8 characters followed by its first
            // 8: a hash starting "abcdefgh12345678" gives "12345678abcdefgh". A null hash, or one
            // shorter than 16 characters, throws inside the try.
            val salt1 = hash!!.substring(0, 8)
            val salt2 = hash.substring(8, 16)
            val pwdEnc = CryptoHelper.Encrypt(pwd, hash, salt2 + salt1)
            if (!country.isNullOrEmpty()) {
                params["internationalCode"] = removePlusSign(country)
            }
            params["phone"] = mobile
            params["pwd"] = pwdEnc
            params["random"] = random
            params["userDomain"] = ServerUrls.getUserDomain()
            // The signature is computed over the encrypted password, not the plain one, together
            // with the same random value that is sent in the form.
            val signature = AutoAction.sign(
                removePlusSign(country) + mobile + pwdEnc + random + ServerUrls.getDomainSecret()
            )
            params["signature"] = signature
        } catch (e: Exception) {
            // Any failure while building the parameters is reported to the callback as an
            // exception result, and the method returns before any request is made.
            Logger2.e(e.message)
            callback.onResult(QuecResult<Unit>(e))
            return
        }
        QuecHttp.requestAsync(
            ApiUrls.getPhonePwdLogin(), HttpMethod.POST, LoginSuccess.LoginData::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            },
            callback = { forwardPhonePwdLoginResult(callback, it) })
    }

    /**
     * 手机号注册
     *
     * @param mobile
     * @param pwd
     * @param code
     * @param callback
     */
    fun registerByPhone(
        mobile: String, code: String, pwd: String, policyVersion: String, userVersion: String, country: String?,
        callback: QuecCallback<Unit>
    ) {
        var password: String? = null
        var random: String? = null
        try {
            // 生成随机16位数据
            random = RandomKeyGenerator.randomLen16()
            // Uses the same random-hash scheme as the password logins. The random value must later
            // be sent beside the encrypted password, because both come from this one draw.
            val hash = EncryptUtils.hash(random)
            // 8byte
            val salt1 = hash!!.substring(0, 8)
            // 8byte
            val salt2 = hash.substring(8, 16)
            // 加密pwd
            password = CryptoHelper.Encrypt(pwd, hash, salt2 + salt1)
        } catch (e: java.lang.Exception) {
            Logger2.e(e.message)
            callback.onResult(QuecResult<Unit>(e))
            return
        }
        // Registration passes a RegisterPhoneParams bean as the body argument with a null option,
        // instead of a form map, and includes no signature.
        val params = RegisterPhoneParams()
        params.phone = mobile
        params.pwd = password
        params.smsCode = code
        params.random = random
        params.userDomain = ServerUrls.getUserDomain()
        if (!country.isNullOrEmpty()) {
            params.internationalCode = removePlusSign(country)
        }
        // Two agreement entries are always sent. protocolType 1 carries policyVersion and
        // protocolType 2 carries userVersion, and both values go into the privacyVersion field.
        params.agreementList = listOf(
            RegisterPhoneParams.AgreementList().apply {
                protocolType = 1
                privacyVersion = policyVersion
            },
            RegisterPhoneParams.AgreementList().apply {
                protocolType = 2
                privacyVersion = userVersion
            }
        )
        QuecHttp.requestAsync(
            ApiUrls.getPhonePwdRegister2(), HttpMethod.POST, Unit::class.java, params, null, callback
        )
    }

    /**
     * 手机号重置密码
     *
     * @param phone
     * @param code8
     * @param country
     * @param pwd
     * @param callback
     */
    fun resetPhonePassword(
        phone: String, code8: String, country: String?, pwd: String?,
        callback: QuecCallback<Unit>
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // The encrypted password and its random value are only added when pwd is non-empty. With a
        // null or empty pwd, the request carries just the code, phone, domain and optional
        // country.
        if (!TextUtils.isEmpty(pwd)) {
            var password: String? = null
            var random: String? = null
            try {
                // 生成随机16位数据
                random = RandomKeyGenerator.randomLen16()
                val hash = EncryptUtils.hash(random)
                // 8byte
                val salt1 = hash!!.substring(0, 8)
                // 8byte
                val salt2 = hash.substring(8, 16)
                // 加密pwd
                password = CryptoHelper.Encrypt(pwd!!, hash, salt2 + salt1)
            } catch (e: java.lang.Exception) {
                Logger2.e(e.message)
                callback.onResult(QuecResult<Unit>(e))
                return
            }
            params["pwd"] = password!!
            params["random"] = random!!
        }
        params["code"] = code8
        params["phone"] = phone
        params["userDomain"] = ServerUrls.getUserDomain()
        if (!country.isNullOrEmpty()) {
            params["internationalCode"] = removePlusSign(country)
        }
        // Uses the same endpoint and PUT method as resetEmailPassword. The two differ only in
        // sending phone rather than email.
        QuecHttp.requestAsync(
            ApiUrls.getUserPwdReset(), HttpMethod.PUT, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 邮箱重置密码
     *
     * @param code8
     * @param email
     * @param country
     * @param pwd
     * @param callback
     */
    fun resetEmailPassword(
        code8: String, email: String, country: String?, pwd: String?,
        callback: QuecCallback<Unit>
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // Follows the same rule as resetPhonePassword: pwd and random are included only for a
        // non-empty password.
        if (!TextUtils.isEmpty(pwd)) {
            var password: String? = null
            var random: String? = null
            try {
                // 生成随机16位数据
                random = RandomKeyGenerator.randomLen16()
                val hash = EncryptUtils.hash(random)
                // 8byte
                val salt1 = hash!!.substring(0, 8)
                // 8byte
                val salt2 = hash.substring(8, 16)
                // 加密pwd
                password = CryptoHelper.Encrypt(pwd!!, hash, salt2 + salt1)
            } catch (e: java.lang.Exception) {
                Logger2.e(e.message)
                callback.onResult(QuecResult<Unit>(e))
                return
            }
            params["pwd"] = password!!
            params["random"] = random!!
        }
        params["code"] = code8
        params["email"] = email
        params["userDomain"] = ServerUrls.getUserDomain()
        if (!country.isNullOrEmpty()) {
            params["internationalCode"] = removePlusSign(country)
        }
        QuecHttp.requestAsync(
            ApiUrls.getUserPwdReset(), HttpMethod.PUT, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 邮箱注册
     *
     * @param email
     * @param pwd
     * @param code
     * @param callback
     */
    fun registerByEmail(
        email: String, code: String, pwd: String, policyVersion: String, userVersion: String,
        callback: QuecCallback<Unit>
    ) {
        var password: String? = null
        var random: String? = null
        try {
            // 生成随机16位数据
            random = RandomKeyGenerator.randomLen16()
            val hash = EncryptUtils.hash(random)
            // 8byte
            val salt1 = hash!!.substring(0, 8)
            // 8byte
            val salt2 = hash.substring(8, 16)
            // 加密pwd
            password = CryptoHelper.Encrypt(pwd, hash, salt2 + salt1)
        } catch (e: java.lang.Exception) {
            Logger2.e(e.message)
            callback.onResult(QuecResult<Unit>(e))
            return
        }
        // Built like registerByPhone but without a country field. It attaches the same two
        // agreement entries, 1 for policyVersion and 2 for userVersion.
        val params = RegisterEmailParams()
        params.code = code
        params.pwd = password
        params.email = email
        params.random = random
        params.userDomain = ServerUrls.getUserDomain()
        params.agreementList = listOf(
            RegisterEmailParams.AgreementList().apply {
                protocolType = 1
                privacyVersion = policyVersion
            },
            RegisterEmailParams.AgreementList().apply {
                protocolType = 2
                privacyVersion = userVersion
            }
        )
        QuecHttp.requestAsync(
            ApiUrls.getEmailPwdRegister2(), HttpMethod.POST, Unit::class.java, params, null, callback
        )

    }

    /**
     * 邮箱登录
     *
     * @param callback
     */
    fun loginWithEmailPassword(email: String, pwd: String, callback: QuecCallback<Unit>) {
        var password: String? = null
        var random: String? = null
        try {
            // 生成随机16位数据
            random = RandomKeyGenerator.randomLen16()
            val hash = EncryptUtils.hash(random)
            // 8byte
            val salt1 = hash!!.substring(0, 8)
            // 8byte
            val salt2 = hash.substring(8, 16)
            // 加密pwd
            password = CryptoHelper.Encrypt(pwd, hash, salt2 + salt1)
        } catch (e: java.lang.Exception) {
            Logger2.e(e.message)
            callback.onResult(QuecResult<Unit>(e))
            return
        }
        // The password is encrypted the same way as in the phone password login. The signature
        // below joins email, encrypted password, random and domain secret, with no country prefix.
        val params: MutableMap<String, String?> = HashMap()
        params["pwd"] = password!!
        params["email"] = email
        params["random"] = random!!
        params["userDomain"] = ServerUrls.getUserDomain()
        // 签名
        val signature = AutoAction.sign(email + password + random + ServerUrls.getDomainSecret())
        params["signature"] = signature
        QuecHttp.requestAsync(
            ApiUrls.getEmailPwdLogin(), HttpMethod.POST, LoginSuccess.LoginData::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            },
            callback = { forwardEmailLoginResult(callback, it) })
    }

    /**
     * 一键登录
     *
     * @param oneKeyLogin
     * @param callback
     */
    fun loginWithOneKey(
        oneKeyLogin: QuecOneKeyLoginModel, callback: QuecCallback<Unit>
    ) {
        // Each request field has a default that a non-null value in the model overrides. Only
        // loginToken is always taken directly from the model.
        var appid: String? = "YOUR_APP_ID"
        if (oneKeyLogin.appid != null) {
            appid = oneKeyLogin.appid
        }
        var version = "2.0"
        if (oneKeyLogin.version != null) {
            version = oneKeyLogin.version!!
        }
        // The default msgid is a random integer from 0 to 999,999,999 written in decimal, so it
        // has one to nine digits.
        var msgid = Random().nextInt(1000000000).toString()
        if (oneKeyLogin.msgid != null) {
            msgid = oneKeyLogin.msgid!!
        }
        // The default systemtime is the current time in the default zone as 17 digits. Four are
        // for the year, two each for month, day, hour, minute and second, and three for
        // milliseconds.
        var systemtime: String?
        systemtime = SimpleDateFormat(
            "yyyyMMddHHmmssSSS", Locale.ENGLISH
        ).format(Date())
        if (oneKeyLogin.systemtime != null) {
            systemtime = oneKeyLogin.systemtime
        }
        var strictcheck = "0"
        if (oneKeyLogin.strictcheck != null) {
            strictcheck = oneKeyLogin.strictcheck!!
        }
        val token = oneKeyLogin.loginToken
        val appSecret = if (oneKeyLogin.appSecret != null) {
            oneKeyLogin.appSecret
        } else {
            "YOUR_APP_SECRET"
        }
        // The sign input joins appid, version, msgid, systemtime, strictcheck, token and appSecret
        // in that order, with no separators. appSecret enters the digest but is never sent.
        val sign = DigestSigner.sign(
            "$appid$version$msgid$systemtime$strictcheck$token$appSecret"
        )
        QuecHttp.requestAsync(
            ApiUrls.getPhoneOneKeyLogin(), HttpMethod.POST, LoginSuccess.LoginData::class.java,
            option = QuecRequestOption().apply {
                // userDomain is sent in the form but is not part of the sign string. The remaining
                // fields are the same values that were signed.
                formBody = mapOf(
                    "appid" to appid,
                    "version" to version,
                    "strictcheck" to strictcheck,
                    "token" to token,
                    "sign" to sign,
                    "userDomain" to ServerUrls.getUserDomain(),
                    "systemtime" to systemtime,
                    "msgid" to msgid
                )
            },
            callback = { forwardOneKeyLoginResult(callback, it) })
    }

    // -----------------------   remove   ------------------------

    private fun removeTokens(isCurrentUseToken: Boolean): Boolean {
        // Returns true when at least one removal request was issued; logout and deleteAccount use
        // this to choose their delay. Each stored token is read with an empty default, and an
        // empty value is skipped.
        var removed = false
        val aliToken = PreferenceHelper.getInstance().get("ali_device_id", "")!!
        if (aliToken.isNotEmpty()) {
            // 防止重复移除当前token
            if (isCurrentUseToken || aliToken != currentToken) {
                UserMessageService.removePushToken(aliToken) { logAliTokenRemoveResult(it) }
                removed = true
            } else {
                Logger2.d("QuecUserService", "remove token == current token , return")
            }
        }
        // With isCurrentUseToken false, a stored token equal to currentToken is kept. For example,
        // if currentToken equals the stored FCM token, only the ali token, when non-empty and
        // different, is removed.
        val fcmToken = PreferenceHelper.getInstance().get("fcm_token", "")!!
        if (fcmToken.isNotEmpty()) {
            if (isCurrentUseToken || fcmToken != currentToken) {
                // An FCM token is removed through two calls, UserMessageService and
                // LicenseService. Both results are only logged, and neither is awaited before
                // returning.
                UserMessageService.removePushToken(fcmToken) { logFcmRemoveResult(it) }
                ServiceLocator.getInstance().get(LicenseService::class.java).removeFcmToken(
                    fcmToken,
                    FcmRemoveCallback()
                )
                removed = true
            } else {
                Logger2.d("QuecUserService", "remove token == current token , return")
            }
        }
        return removed
    }

    private fun logAliTokenRemoveResult(ret: QuecResult<*>) {
        Logger2.d("QuecUserService", "remove aliToken ret: $ret")
    }

    /**
     * 日志打印信息
     *
     * @param ret
     */
    private fun logFcmRemoveResult(ret: QuecResult<*>) {
        Logger2.d("QuecUserService", "remove fcmToken ret: $ret")
    }

    // -----------------------   remove end   ------------------------

    /**
     * 退出登录
     *
     * @param callback
     */
    fun logout(callback: QuecCallback<Unit>) {
        // When removeTokens issued any request, the logout call is posted to the main thread 1500
        // ms later; otherwise it is posted with no delay. The wait gives the removal requests a
        // head start before the logout request, whose success clears the stored tokens.
        val delay =
            if (removeTokens(true)) 1500L else 0L
        ThreadUtils.postMainDelayed(delay) { requestLogout(callback) }
    }

    private fun requestLogout(callback: QuecCallback<Unit>) {
        QuecHttp.requestAsync(
            ApiUrls.getUserLogout(), HttpMethod.DELETE, Unit::class.java,
            callback = { handleLogoutResult(callback, it) })
    }

    /**
     * 注销用户
     *
     * @param callback
     */
    fun deleteAccount(type: Int?, callback: QuecCallback<Unit>) {
        val delay =
            if (removeTokens(true)) 1500L else 0L
        // Uses the same remove-then-delay sequence as logout, with the same 1500 ms or 0 ms
        // choice.
        ThreadUtils.postMainDelayed(delay) { requestAccountDeletion(type, callback) }
    }

    private fun requestAccountDeletion(type: Int?, callback: QuecCallback<Unit>) {
        val params: MutableMap<String, String?> = HashMap()
        // type is only sent when it is positive. Null, 0 and negative values send an empty form.
        if ((type ?: 0) > 0) {
            params["type"] = type.toString()
        }
        QuecHttp.requestAsync(
            ApiUrls.getUserDelete(), HttpMethod.DELETE, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = { handleUserDeleteResult(callback, it) })
    }

    /**
     * 获取用户模型
     *
     * @return
     */
    fun getUserModel(): QuecUserModel {
        // Returns the model cached by the last successful fetchUserInfo. If nothing is stored, or
        // the session has been cleared, it returns a new empty QuecUserModel.
        return PreferenceHelper.getInstance().get("user_model", QuecUserModel())
    }

    /**
     * 获取用户 At
     *
     * @return
     */
    fun getAccessToken2(): String {
        return TokenManager.getToken2()
    }

    /**
     * 更新个人信息
     *
     * @param nikeName
     * @param callback
     */
    fun updateNickname(nikeName: String, callback: QuecCallback<Unit>) {
        val params: MutableMap<String, String?> = HashMap()
        params["nikeName"] = nikeName
        QuecHttp.requestAsync(
            ApiUrls.getUpdateUserInfor(), HttpMethod.PUT, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * Shares the update endpoint with updateNickname. Each call sends only the one field it
     * changes.
     */
    fun updateHeadImage(url: String, callback: QuecCallback<Unit>) {
        val params: MutableMap<String, String?> = HashMap()
        params["headImage"] = url
        QuecHttp.requestAsync(
            ApiUrls.getUpdateUserInfor(), HttpMethod.PUT, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 绑定手机号
     *
     * @param code
     * @param mobile
     * @param callback
     */
    fun bindPhoneRelation(
        code: String, country: String, mobile: String, callback: QuecCallback<Unit>
    ) {
        val params: MutableMap<String, String?> = HashMap()
        // Unlike the login and registration calls, country is sent exactly as given, plus sign
        // included, and no userDomain is added.
        params["internationalCode"] = country
        params["phone"] = mobile
        params["code"] = code
        QuecHttp.requestAsync(
            ApiUrls.relationPhone(), HttpMethod.POST, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 绑定邮箱
     *
     * @param email
     * @param code
     * @param callback
     */
    fun bindEmailRelation(code: String, email: String, callback: QuecCallback<Unit>) {
        val params: MutableMap<String, String?> = HashMap()
        params["email"] = email
        params["code"] = code
        QuecHttp.requestAsync(
            ApiUrls.relationEmail(), HttpMethod.POST, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 删除手机号
     *
     * @param code
     * @param callback
     */
    fun deletePhoneRelation2(
        code: String, callback: QuecCallback<Unit>
    ) {
        val params: MutableMap<String, String?> = HashMap()
        params["code"] = code
        QuecHttp.requestAsync(
            ApiUrls.deletePhoneRelation(), HttpMethod.DELETE, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 删除邮箱
     *
     * @param code
     * @param callback
     */
    fun deleteEmailRelation(code: String, callback: QuecCallback<Unit>) {
        val params: MutableMap<String, String?> = HashMap()
        params["code"] = code
        QuecHttp.requestAsync(
            ApiUrls.deleteEmailRelation(), HttpMethod.DELETE, Unit::class.java,
            option = QuecRequestOption().apply {
                formBody = params
            }, callback = callback
        )
    }

    /**
     * 删除Google账号
     *
     * @param callback
     */
    fun deleteGoogleRelation(callback: QuecCallback<Unit>) {
        // Sends a null body with a default QuecRequestOption. The Facebook and Twitter variants
        // below do the same against their own endpoints.
        QuecHttp.requestAsync(
            ApiUrls.deleteRelationGoogleAuthLogin(),
            HttpMethod.DELETE,
            Unit::class.java,
            null,
            QuecRequestOption(),
            callback
        )
    }

    /**
     * 删除Facebook账号
     *
     * @param callback
     */
    fun deleteFacebookRelation(callback: QuecCallback<Unit>) {
        QuecHttp.requestAsync(
            ApiUrls.deleteRelationFacebookAuthLogin(), HttpMethod.DELETE, Unit::class.java,
            null, QuecRequestOption(), callback
        )
    }


    /**
     * 删除推特账号
     *
     * @param callback
     */
    fun deleteTwitterRelation(callback: QuecCallback<Unit>) {
        QuecHttp.requestAsync(
            ApiUrls.deleteRelationTwitterAuthLogin(), HttpMethod.DELETE, Unit::class.java,
            null, QuecRequestOption(), callback
        )
    }

    /**
     * 获取用户信息
     *
     * @param callback
     */
    fun fetchUserInfo(callback: QuecCallback<QuecUserModel>) {
        // TokenManager.checkTokenValid runs before the request goes out. The result passes through
        // handleUserModelResult, which caches the model on success before the caller sees it.
        TokenManager.checkTokenValid()
        QuecHttp.requestAsync(
            ApiUrls.getQueryUserInfo(),
            HttpMethod.GET,
            QuecUserModel::class.java,
            null,
            callback = { handleUserModelResult(callback, it) })
    }

    fun saveUploadLogSetting2(
        authType: Long,
        authStatus: Long,
        callback: QuecCallback<Unit>
    ) {
        // QuecRequestUploadLogModel receives authStatus before authType, the reverse of this
        // method's parameter order.
        val params = QuecRequestUploadLogModel(authStatus, authType)
        QuecHttp.requestAsync(
                ApiUrls.saveUploadLogSetting(), HttpMethod.POST,
                Unit::class.java, params, null,
                callback = { relayUploadLogResult(callback, it) })
    }

    fun getUploadLogSetting2(authType: Int, callback: QuecCallback<QuecUploadLogModel?>) {
        // Fetched as a raw string so that parseUploadLogSetting can read the nested data value
        // itself. authType goes as a query parameter.
        QuecHttp.requestString(
                ApiUrls.getUploadLogSetting(), HttpMethod.GET, null,
                option = QuecRequestOption().also {
                    it.urlParams = mapOf("authType" to authType.toString())
                },
                callback = { parseUploadLogSetting(callback, it) }
        )
    }

    fun isLoggedIn(): Boolean {
        // Logged in here means only that TokenManager returns a non-empty token. Null and empty
        // both count as logged out.
        return !TextUtils.isEmpty(TokenManager.getToken2())
    }

    fun setCurrentToken(token: String) {
        // removeTokens(false) compares each stored push token with this value and skips the one
        // that matches.
        currentToken = token
    }

    private fun handleUserDeleteResult(
            callback: QuecCallback<Unit>, result: QuecResult<Unit>
    ) {
        // Tokens, uid and the cached model are cleared only on success, and before the caller's
        // callback runs. A failed deletion leaves the session intact.
        if (result.isSuccess) {
            clearUserSession()
        }
        callback.onResult(result)
    }

    private fun handleLogoutResult(
            callback: QuecCallback<Unit>, result: QuecResult<Unit>
    ) {
        // Same order as account deletion: the session is cleared on success first, then the result
        // is forwarded unchanged.
        if (result.isSuccess) {
            clearUserSession()
        }
        callback.onResult(result)
    }

    /**
     * As an EventBus subscriber, this runs on the main thread. Because it is sticky, it also
     * receives the latest TokenInvalid posted before registration. A null event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleTokenInvalidMessage(invalid: TokenInvalid?) {
        Logger2.i("QuecUserService", "handleTokenInvalidMessage")
        invalid?.let {
            clearUserSession()
            sessionCallback?.onResult(
                    QuecResult<Unit>(true, null)
            )
        }
    }

    private fun handleUserModelResult(
            callback: QuecCallback<QuecUserModel>, result: QuecResult<QuecUserModel>
    ) {
        if (result.isSuccess) {
            // The uid and the whole model are cached only on success. The caller's callback runs
            // in both cases with the unchanged result.
            PreferenceHelper.getInstance().put("uid", (result.data as QuecUserModel).uid)
            PreferenceHelper.getInstance().put("user_model", result.data)
        }
        callback.onResult(result)
    }

    private fun handleUserInfoResult(
        callback: QuecCallback<Unit>,
        loginResult: QuecResult<LoginSuccess.LoginData>,
        fetchResult: QuecResult<QuecUserModel>
    ) {

        // Post-login setup runs only when the profile fetch succeeded. The success flag comes from
        // the fetch, while code, msg and subCode come from the login. So a good login followed by
        // a failed fetch reaches the caller as a failure carrying the login's message.
        if (fetchResult.isSuccess) {
            initOtherInfo(fetchResult.data)
        }
        val userTokenData = QuecResult<Unit>(
            fetchResult.isSuccess,
            null,
            loginResult.code,
            loginResult.msg,
            loginResult.subCode
        )
        callback.onResult(userTokenData)
    }

    private fun initOtherInfo(data: QuecUserModel) {
        Logger2.i("initOtherInfo")
        PreferenceHelper.getInstance().put("uid", data.uid)
        // Called with isCurrentUseToken false, so a push token equal to currentToken stays
        // registered while any other stored tokens are removed.
        removeTokens(false)

        // 获取设备绑定地址
        val mcc =
            PreferenceHelper.getInstance().get("QUEC_LOGIN_COUNTRY_MCC", "460")
        // The country MCC defaults to "460" when none is saved. MqttUrlCallback stores a 200 reply
        // under QUEC_MQ_RE_STR.
        ServiceLocator.getInstance().get(LicenseService::class.java).getMqttUrl(
            mcc,
            MqttUrlCallback()
        )
    }

    private fun clearUserSession() {
        // Drops the tokens and both cached user entries. It is shared by logout, account deletion
        // and the TokenInvalid handler.
        TokenManager.clearToken()
        PreferenceHelper.getInstance().remove("uid")
        PreferenceHelper.getInstance().remove("user_model")
    }

    private fun parseUploadLogSetting(
            callback: QuecCallback<QuecUploadLogModel?>, response: QuecResult<String?>
    ) {
        // data is null when the request failed, the body is null, or the body is not valid JSON.
        // With optLong, {"data":2} gives 2, and {} or a non-numeric data field gives 0.
        val data = if (response.isSuccess) {
            runCatching {
                response.data?.let { JSONObject(it).optLong("data") }
            }.getOrNull()
        } else null

        val model = data?.let { QuecUploadLogModel(data) }
        // Success is reported only when the request succeeded and a model was built. code, msg and
        // subCode always come from the response.
        val callbackData = response.isSuccess && model != null
        callback.onResult(
                QuecResult(
                        callbackData,
                        if (callbackData) model else null,
                        response.code,
                        response.msg,
                        response.subCode
                )
        )
    }

    private fun relayUploadLogResult(
            callback: QuecCallback<Unit>, response: QuecResult<Unit>
    ) {
        // Both branches copy code, msg and subCode and drop the data. The forwarded success flag
        // equals response.isSuccess, and data is always null.
        if (response.isSuccess) {
            callback.onResult(
                    QuecResult<Unit>(
                            true,
                            null,
                            response.code,
                            response.msg,
                            response.subCode
                    )
            )
        } else {
            callback.onResult(
                    QuecResult<Unit>(
                            false,
                            null,
                            response.code,
                            response.msg,
                            response.subCode
                    )
            )
        }
    }

    private fun removePlusSign(`val`: String?): String {
        // Removes every plus sign, not just a leading one, and turns null into an empty string.
        // For example, "+44" becomes "44".
        return `val`?.replace("+", "") ?: ""
    }

    /**
     * The four forwarders below are identical: each casts the wildcard result to the login-data
     * type and passes it to handleLoginSuccess. Because generic types are erased, the cast is not
     * checked when it runs.
     */
    private fun forwardPhoneSmsLoginResult(callback: QuecCallback<Unit>, result: QuecResult<*>) {
        handleLoginSuccess(result as QuecResult<LoginSuccess.LoginData>, callback)
    }

    private fun forwardPhonePwdLoginResult(callback: QuecCallback<Unit>, result: QuecResult<*>) {
        handleLoginSuccess(result as QuecResult<LoginSuccess.LoginData>, callback)
    }

    private fun forwardEmailLoginResult(callback: QuecCallback<Unit>, result: QuecResult<*>) {
        handleLoginSuccess(result as QuecResult<LoginSuccess.LoginData>, callback)
    }

    private fun forwardOneKeyLoginResult(callback: QuecCallback<Unit>, result: QuecResult<*>) {
        handleLoginSuccess(result as QuecResult<LoginSuccess.LoginData>, callback)
    }
}
