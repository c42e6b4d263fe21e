/*
 * Implements the user-account service as asynchronous HTTP calls: most methods fill a string map
 * of form parameters, get the shared HttpServiceManager from HttpServiceFactory, send one request
 * and relay the outcome to the caller's callback, usually passing the raw response string through
 * unparsed. Password-bearing calls encrypt with a key derived from a fresh random value sent
 * alongside the password, and login calls add a SHA-256 signature. The phone-password, phone-SMS
 * and email-password logins parse the reply with Gson and, on code 200, store access and refresh
 * tokens in QuecCommonManager. getToken reads those tokens; clearToken and deleteUser blank them.
 */
package com.galrenex.app.usersdk.userservice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galrenex.app.common.tools.utils.GlobalConfig;
import com.galrenex.app.common.tools.utils.QuecCommonManager;
import com.galrenex.app.quecnetwork.http.RequestMethod;
import com.galrenex.app.quecnetwork.httpservice.AbstractHttpCallBack;
import com.galrenex.app.quecnetwork.httpservice.HttpServiceManager;
import com.galrenex.app.quecnetwork.httpservice.IHttpCallBack;
import com.galrenex.app.quecnetwork.httpservice.IHttpUpLoadFile;
import com.galrenex.app.quecnetwork.httpservice.IResponseCallBack;
import com.galrenex.app.quecnetwork.utils.HttpServiceFactory;
import com.galrenex.app.quecnetwork.bean.LoginSuccess;
import com.galrenex.app.usersdk.bean.OneKeyBean;
import com.galrenex.app.usersdk.constant.HttpUrl;
import com.galrenex.basic.quecEncypt.AESUtils;
import com.galrenex.basic.quecEncypt.MD5STo16Byte;
import com.galrenex.basic.quecEncypt.Md5Utils;
import com.galrenex.basic.quecEncypt.RandomUtil;
import com.galrenex.basic.quecEncypt.SHA256Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so its instances are interchangeable and calls share state only through
 * GlobalConfig and the token storage in QuecCommonManager. The request methods return before the
 * reply arrives. The result comes back later through an anonymous AbstractHttpCallBack, whose
 * processStringCallBack and onFail are forwarded to the caller.
 */
public class IUserServiceImpl implements IUserService {

    /**
     * Requests an SMS verification code for a phone number. The template id is chosen in order of
     * preference: a non-empty stid argument wins, otherwise type selects a GlobalConfig template.
     * The ssid falls back the same way when empty or null.
     */
    @Override
    public void sendPhoneSmsCode(String nationCode, String phone, int type, String ssid, String stid, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("internationalCode", nationCode);
        params.put("phone", phone);
        // TextUtils.isEmpty treats null and "" alike, so passing either one picks the
        // GlobalConfig.SSID default.
        if (!TextUtils.isEmpty(ssid)) {
            params.put("ssid", ssid);
        } else {
            params.put("ssid", GlobalConfig.SSID);
        }
        if (!TextUtils.isEmpty(stid)) {
            params.put("stid", stid);
        } else {
            // Example: an empty stid with type 2 sends STID_RESET_PASSWORD, and type 4 sends
            // Account_Cancellation. A type outside 1 to 4 matches no case, so no stid key is added
            // to the map at all.
            switch (type) {
                case 1:
                    params.put("stid", GlobalConfig.STID_REGISTER);
                    break;
                case 2:
                    params.put("stid", GlobalConfig.STID_RESET_PASSWORD);
                    break;
                case 3:
                    params.put("stid", GlobalConfig.STID_LOGIN);
                    break;
                case 4:
                    params.put("stid", GlobalConfig.Account_Cancellation);
                    break;
            }
        }
        // userDomain is read from GlobalConfig at call time, since the class keeps no copy, so a
        // change to the configured domain affects the next request.
        params.put("userDomain", GlobalConfig.getUserDomain());
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        // The wrapper delivers the body as a string. This method does not look at the server's
        // code field, so a business error still arrives through callback.onSuccess.
        httpServiceManager.request(HttpUrl.sendPhoneSmsCode, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Email counterpart of sendPhoneSmsCode: eaid falls back to GlobalConfig.EAID and etid to a
     * template picked by type. The parameter order differs from the phone variant, with type after
     * etid, so positional arguments must not be copied between the two.
     */
    @Override
    public void sendEmailCode(String eaid, String email, String etid, int type, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        if (!TextUtils.isEmpty(eaid)) {
            params.put("eaid", eaid);
        } else {
            params.put("eaid", GlobalConfig.EAID);
        }
        if (!TextUtils.isEmpty(etid)) {
            params.put("etid", etid);
        } else {
            // Only types 1 to 3 map to a template here, and 3 selects ETID_DELETE_ACCOUNT. Type 4,
            // which the SMS variant accepts, adds no etid when the etid argument is empty.
            switch (type) {
                case 1:
                    params.put("etid", GlobalConfig.ETID_REGISTER);
                    break;
                case 2:
                    params.put("etid", GlobalConfig.ETID_RESET_PASSWORD);
                    break;
                case 3:
                    params.put("etid", GlobalConfig.ETID_DELETE_ACCOUNT);
                    break;
            }
        }
        // Added after the switch, so userDomain is sent whatever type was given.
        params.put("userDomain", GlobalConfig.getUserDomain());
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.userSendEmail, RequestMethod.POST,
                params, new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * 密码加密流程
     * a 随机生成16位字符串 random<br/>
     * b 对 random 求 md5By16 得到 md5Key
     * c 截取 md5Key 的 8~16 与 0~8 拼接成一个 key
     * d 用 md5Key 与 key 对密码进行 AES 加密获得 pwd
     * e pwd 与 random 一并提交
     *
     * @param phone
     * @param pwd
     * @param sms
     * @param nationalCode
     */
    @Override
    public void phonePwdRegister(String phone, String pwd, String sms, String nationalCode,
                                 String lang, String nationality,
                                 String timezone, final IHttpCallBack callback) {
        //生成key
        String random = null;
        // random and encryPwd are declared outside the try so both can be put into the map
        // afterwards. If any encryption step throws, the trace is printed and any of them not yet
        // assigned goes into the request as null.
        String encryPwd = null;
        try {
            // A new random value is drawn on each call, so the same password gives a different
            // ciphertext every time. The key depends only on random, which is why random travels
            // as its own parameter next to pwd.
            random = RandomUtil.randomLen16();
            String md5Key = Md5Utils.md5By16(random);

            // substring(8, 16) needs md5Key to hold at least 16 characters; a shorter value throws
            // StringIndexOutOfBoundsException, which the catch absorbs. Example: for md5Key
            // 0123456789abcdef the halves are 01234567 and 89abcdef, and key becomes
            // 89abcdef01234567.
            String subKeyStar = md5Key.substring(0, 8);
            String subKeyEnd = md5Key.substring(8, 16);
            String key = subKeyEnd + subKeyStar;
            // This derivation is repeated inline in each of the seven password methods of this
            // class, so a change to it has to be made in all of them together.
            encryPwd = AESUtils.Encrypt(pwd, md5Key, key);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Phone, pwd, smsCode, random and userDomain are put unconditionally; the four optional
        // profile fields below are added only when non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", encryPwd);
        params.put("smsCode", sms);
        params.put("random", random);
        params.put("userDomain", GlobalConfig.getUserDomain());
        // For these string options null and "" both mean not sent, unlike emailPwdRegister, whose
        // int options use zero or less for absence.
        if (!TextUtils.isEmpty(nationalCode)) {
            params.put("internationalCode", nationalCode);
        }
        if (!TextUtils.isEmpty(lang)) {
            params.put("lang", lang);
        }
        if (!TextUtils.isEmpty(nationality)) {
            params.put("nationality", nationality);
        }
        if (!TextUtils.isEmpty(timezone)) {
            params.put("timezone", timezone);
        }
        // The registration reply is forwarded as a raw string; no token is stored here, so a
        // separate login call is needed to get a session.
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.phonePwdRegister, RequestMethod.POST,
                params, new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Logs in with phone and password. Unlike registration, the map is filled inside the try, so
     * if encryption or hashing throws, the request still goes out with whichever keys were added
     * before the failure.
     */
    @Override
    public void phonePwdLogin(String phone, String pwd, String nationalCode,
                              final IResponseCallBack callback) {
        String random = null;
        String encryPwd = null;
        Map<String, String> params = new HashMap<>();
        try {
            random = RandomUtil.randomLen16();
            String md5Key = Md5Utils.md5By16(random);
            String subKeyStar = md5Key.substring(0, 8);
            String subKeyEnd = md5Key.substring(8, 16);
            String key = subKeyEnd + subKeyStar;
            encryPwd = AESUtils.Encrypt(pwd, md5Key, key);
            // internationalCode joins the map only when non-empty, but the signature below
            // concatenates nationalCode in either case.
            if (!TextUtils.isEmpty(nationalCode)) {
                params.put("internationalCode", nationalCode);
            }
            params.put("phone", phone);
            params.put("pwd", encryPwd);
            params.put("random", random);
            params.put("userDomain", GlobalConfig.getUserDomain());
            // The signature is SHA-256 over nationalCode, phone, encrypted password, random and
            // the domain secret, joined in that order with no separators. It covers the encrypted
            // form, not the plain password, so the signature also changes with each new random.
            params.put("signature", SHA256Util.getSHA256StrJava(nationalCode + phone
                    + encryPwd + random + GlobalConfig.getUserDomainSecret()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.phonePwdLogin, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                // Gson maps the whole body onto LoginSuccess, and only getCode decides which
                // branch runs. On 200 the access token and then the refresh token are saved before
                // callback.onSuccess, so the caller can read getToken as soon as it is notified.
                LoginSuccess loginSuccess = new Gson().fromJson(result, LoginSuccess.class);
                if (loginSuccess.getCode() == 200) {
                    // Reaches through getData, getAccessToken and getToken, so a 200 reply must
                    // contain both token objects.
                    String token = loginSuccess.getData().getAccessToken().getToken();
                    QuecCommonManager.getInstance().saveToken(token);
                    String refreshToken = loginSuccess.getData().getRefreshToken().getToken();
                    QuecCommonManager.getInstance().saveRefreshToken(refreshToken);
                    callback.onSuccess();
                } else {
                    // Any other code is re-read with org.json to pass the server's code and msg to
                    // onError. If either key is missing or of the wrong type, the JSONException
                    // goes to onFail instead.
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        callback.onError(code, msg);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        callback.onFail(exception);
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                // Transport failures from the wrapper go straight to the caller's onFail, the same
                // method used when the error body cannot be parsed.
                callback.onFail(throwable);
            }

        });
    }

    /**
     * Logs in with an SMS code in place of a password, so there is no encryption and no random
     * parameter. The reply handling, including token storage on code 200, matches phonePwdLogin.
     */
    @Override
    public void phoneSmsCodeLogin(String phone, String sms, String nationalCode,
                                  final IResponseCallBack callback) {

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", sms);
        params.put("userDomain", GlobalConfig.getUserDomain());

        // As with the password login, the country code is optional in the map but still part of
        // the signed string.
        if (!TextUtils.isEmpty(nationalCode)) {
            params.put("internationalCode", nationalCode);
        }
        // The signature hashes nationalCode, phone, sms and the domain secret joined without
        // separators. Example: nationalCode 1, phone 555 and sms 42 give the string 155542
        // followed by the secret.
        params.put("signature", SHA256Util.getSHA256StrJava(nationalCode + phone
                + sms + GlobalConfig.getUserDomainSecret()));

        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.phoneSmsCodeLogin, RequestMethod.POST,
                params, new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        // Same parse, token save and error path as phonePwdLogin; a change to the
                        // LoginSuccess layout affects the three login methods alike.
                        LoginSuccess loginSuccess = new Gson().fromJson(result, LoginSuccess.class);
                        if (loginSuccess.getCode() == 200) {
                            String token = loginSuccess.getData().getAccessToken().getToken();
                            QuecCommonManager.getInstance().saveToken(token);
                            String refreshToken = loginSuccess.getData().getRefreshToken().getToken();
                            QuecCommonManager.getInstance().saveRefreshToken(refreshToken);
                            callback.onSuccess();
                        } else {
                            // Error replies become onError(code, msg), while an unreadable error
                            // body becomes onFail with the exception.
                            try {
                                JSONObject object = new JSONObject(result);
                                int code = object.getInt("code");
                                String msg = object.getString("msg");
                                callback.onError(code, msg);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                callback.onFail(exception);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                });
    }

    /**
     * Sends a GET with a null parameter map; the profile body is forwarded as a string for the
     * caller to parse.
     */
    @Override
    public void queryUserInfo(final IHttpCallBack callback) {
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.queryUserInfo, RequestMethod.GET,
                null, new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Deletes the account, sending type as its decimal string. The reply's code field is not
     * checked, so the tokens are blanked on any response that reaches processStringCallBack.
     */
    @Override
    public void deleteUser(int type, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.userDelete, RequestMethod.DELETE,
                params, new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        // Writes the same empty values as clearToken, and does so before
                        // callback.onSuccess, so the caller sees a cleared session when notified.
                        QuecCommonManager.getInstance().saveToken("");
                        QuecCommonManager.getInstance().saveRefreshToken("");
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Resets a forgotten password with an SMS code. When newPwd is null or empty, neither pwd nor
     * random is sent and the request carries only code, phone, userDomain and, if given, the
     * country code.
     */
    @Override
    public void userPwdResetByPhone(String nationalCode, String sms, String phone, String newPwd,
                                    final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(newPwd)) {
            String encryPwd = null;
            String random = null;
            try {
                // Same random-derived key as the other password methods; on an exception the trace
                // is printed and the null values are still put below.
                random = RandomUtil.randomLen16();
                String md5Key = Md5Utils.md5By16(random);
                String subKeyStar = md5Key.substring(0, 8);
                String subKeyEnd = md5Key.substring(8, 16);
                String key = subKeyEnd + subKeyStar;
                encryPwd = AESUtils.Encrypt(newPwd, md5Key, key);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            params.put("pwd", encryPwd);
            params.put("random", random);
        }

        // The SMS code goes under the key code here, while the login and registration calls send
        // it as smsCode.
        params.put("code", sms);
        params.put("phone", phone);
        params.put("userDomain", GlobalConfig.getUserDomain());
        if (!TextUtils.isEmpty(nationalCode)) {
            params.put("internationalCode", nationalCode);
        }
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        // Shares the userPwdReset URL and PUT method with userPwdResetByEmail; the two requests
        // differ in carrying phone rather than email.
        httpServiceManager.request(HttpUrl.userPwdReset, RequestMethod.PUT,
                params, new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Email version of the password reset. It builds the same pwd and random pair when newPwd is
     * non-empty and adds internationalCode only when one is given.
     */
    @Override
    public void userPwdResetByEmail(String internationalCode, String code, String email,
                                    String newPwd, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // With an empty newPwd the encryption is skipped entirely, so no random value is drawn.
        if (!TextUtils.isEmpty(newPwd)) {
            String encryPwd = null;
            String random = null;
            try {
                random = RandomUtil.randomLen16();
                String md5Key = Md5Utils.md5By16(random);
                String subKeyStar = md5Key.substring(0, 8);
                String subKeyEnd = md5Key.substring(8, 16);
                String key = subKeyEnd + subKeyStar;
                encryPwd = AESUtils.Encrypt(newPwd, md5Key, key);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            params.put("pwd", encryPwd);
            params.put("random", random);
        }

        params.put("code", code);
        params.put("email", email);
        params.put("userDomain", GlobalConfig.getUserDomain());
        if (!TextUtils.isEmpty(internationalCode)) {
            params.put("internationalCode", internationalCode);
        }
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.userPwdReset, RequestMethod.PUT,
                params, new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        // The raw response is printed to standard output before it is forwarded;
                        // the phone variant does not print it.
                        System.out.println("userPwdResetByEmail---:" + result);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Checks whether a phone number is registered with a GET, so the map is sent as query
     * parameters. phone and userDomain are always present; internationalCode only when non-empty.
     */
    @Override
    public void phoneIsRegister(String nationalCode, String phone, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(nationalCode)) {
            params.put("internationalCode", nationalCode);
        }
        params.put("phone", phone);
        params.put("userDomain", GlobalConfig.getUserDomain());
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.phoneIsRegister, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Unlike the other phone calls, the country code is sent under nationalCode rather than
     * internationalCode, it is put even when empty, and no userDomain is added.
     */
    @Override
    public void validateInternationalPhone(String nationalCode, String phone, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("nationalCode", nationalCode);
        params.put("phone", phone);
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.validateInternationalPhone, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Checks an SMS code. type is sent under the key isDisabled as its decimal string, for example
     * type 1 sends isDisabled=1, and it is not used to pick a template as in sendPhoneSmsCode.
     */
    @Override
    public void validateSmsCode(String phone, String sms, String nationCode, int type,
                                final IHttpCallBack callback) {

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", sms);
        params.put("userDomain", GlobalConfig.getUserDomain());
        params.put("isDisabled", String.valueOf(type));
        if (!TextUtils.isEmpty(nationCode)) {
            params.put("internationalCode", nationCode);
        }

        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.validateSmsCode, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Checks an email code with a GET. isDisabled is sent only when positive, so 0 or a negative
     * value omits it, while validateSmsCode sends its flag on every call. No userDomain is added.
     */
    @Override
    public void validateEmailCode(String email, String code, int isDisabled,
                                  final IHttpCallBack callback) {

        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        if (isDisabled > 0) {
            params.put("isDisabled", String.valueOf(isDisabled));
        }
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.validateEmailCode, RequestMethod.GET, params,
                new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Moves the account to a new phone number. All six values are put unconditionally, so null or
     * empty arguments are sent as they are.
     */
    @Override
    public void updatePhone(String newNationCode, String newPhone, String newPhoneCode, String oldNationCode, String oldPhone, String oldPhoneCode, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("newInternationalCode", newNationCode);
        params.put("newPhone", newPhone);
        params.put("newPhoneCode", newPhoneCode);
        params.put("oldInternationalCode", oldNationCode);
        params.put("oldPhone", oldPhone);
        params.put("oldPhoneCode", oldPhoneCode);
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.updatePhone, RequestMethod.PUT, params,
                new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * This and the six update methods after it share the updateUserInfor URL and PUT, and each
     * sends exactly one field, so one call changes one profile attribute.
     */
    @Override
    public void updateUserAddress(String address, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("address", address);
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.updateUserInfor, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    @Override
    public void updateUserHeadImage(String headImage, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // The value is sent as given; this method uploads no image, which uploadFile does on its
        // own.
        params.put("headImage", headImage);
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.updateUserInfor, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    @Override
    public void updateUserLanguage(int lang, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // The integer is sent as its decimal string; nothing here drops 0 or negative values,
        // unlike emailPwdRegister, which leaves out a non-positive lang.
        params.put("lang", String.valueOf(lang));
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.updateUserInfor, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    @Override
    public void updateUserNickName(String nickName, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // The key is nikeName as written; renaming it changes the parameter name the request
        // carries.
        params.put("nikeName", nickName);
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.updateUserInfor, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    @Override
    public void updateUserSex(int sex, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // Sent as a decimal string with no range check; the meaning of each value is left to the
        // caller.
        params.put("sex", String.valueOf(sex));
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.updateUserInfor, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    @Override
    public void updateUserTimezone(int timezone, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // Same single-field PUT; the timezone is an int here, while phonePwdRegister takes it as a
        // string.
        params.put("timezone", String.valueOf(timezone));
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.updateUserInfor, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    @Override
    public void updateUserNationality(int nationality, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // Same single-field PUT as the other update methods, with the nationality code converted
        // to its decimal string.
        params.put("nationality", String.valueOf(nationality));
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.updateUserInfor, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Sends DELETE to the logout URL with no parameters. The stored tokens are left untouched, so
     * a local sign-out also needs clearToken.
     */
    @Override
    public void userLogout(final IHttpCallBack callback) {
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.userLogout, RequestMethod.DELETE, null, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Changes the password of the signed-in user. Both passwords are encrypted with one random
     * value and one key, so a single random parameter covers newPwd and oldPwd.
     */
    @Override
    public void changeUserPassword(String newPwd, String oldPwd, final IHttpCallBack callback) {
        String random = null;
        String newEncryPwd = null;
        String oldEncryPwd = null;
        try {
            random = RandomUtil.randomLen16();
            String md5Key = Md5Utils.md5By16(random);
            String subKeyStar = md5Key.substring(0, 8);
            String subKeyEnd = md5Key.substring(8, 16);
            String key = subKeyEnd + subKeyStar;
            newEncryPwd = AESUtils.Encrypt(newPwd, md5Key, key);
            // If the first Encrypt call throws, the second is skipped and oldEncryPwd stays null,
            // as newEncryPwd does.
            oldEncryPwd = AESUtils.Encrypt(oldPwd, md5Key, key);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // No userDomain or country code is added, unlike the reset methods.
        Map<String, String> params = new HashMap<>();
        params.put("newPwd", newEncryPwd);
        params.put("oldPwd", oldEncryPwd);
        params.put("random", random);
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.changeUserPassword, RequestMethod.PUT, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Parameterless GET for the list of languages; the caller parses the body, for example to get
     * values for updateUserLanguage.
     */
    @Override
    public void queryLanguageList(final IHttpCallBack callback) {
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.queryLanguageList, RequestMethod.GET, null,
                new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Parameterless GET for the list of nationalities; the reply is forwarded as a string.
     */
    @Override
    public void queryNationalityList(final IHttpCallBack callback) {
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.getNationalityList, RequestMethod.GET, null,
                new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Parameterless GET for the list of time zones, handled like the two list queries above.
     */
    @Override
    public void queryTimezoneList(final IHttpCallBack callback) {
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.getTimezoneList, RequestMethod.GET, null,
                new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * A plainer form of sendEmailCode: only the email is sent, with no template ids and no
     * userDomain.
     */
    @Override
    public void sendEmailRegisterCode(String email, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.sendEmailRegisterCode, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * 密码加密流程
     * a 随机生成16位字符串 random<br/>
     * b 对 random 求 md5By16 得到 md5Key
     * c 截取 md5Key 的 8~16 与 0~8 拼接成一个 key
     * d 用 md5Key 与 key 对密码进行 AES 加密获得 pwd
     * e pwd 与 random 一并提交
     */
    @Override
    public void emailPwdRegister(String code, String email, String pwd, int lang, int nationality,
                                 int timezone, final IHttpCallBack callback) {
        // 生成key
        String random = null;
        // Same random-derived encryption as phonePwdRegister; the code, email and resulting pwd
        // and random are put below.
        String encryPwd = null;
        try {
            random = RandomUtil.randomLen16();
            String md5Key = Md5Utils.md5By16(random);
            String subKeyStar = md5Key.substring(0, 8);
            String subKeyEnd = md5Key.substring(8, 16);
            String key = subKeyEnd + subKeyStar;
            encryPwd = AESUtils.Encrypt(pwd, md5Key, key);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("pwd", encryPwd);
        params.put("email", email);
        params.put("random", random);
        params.put("userDomain", GlobalConfig.getUserDomain());
        // lang, nationality and timezone are ints here, so absence is shown by 0 or less rather
        // than by an empty string. Example: lang 0 and timezone 8 send only timezone=8.
        if (lang > 0) {
            params.put("lang", String.valueOf(lang));
        }
        if (nationality > 0) {
            params.put("nationality", String.valueOf(nationality));
        }
        if (timezone > 0) {
            params.put("timezone", String.valueOf(timezone));
        }
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.emailPwdRegister, RequestMethod.POST,
                params, new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Logs in with email and password, with the same token handling on code 200 as the phone
     * logins.
     */
    @Override
    public void emailPwdLogin(String email, String pwd, final IResponseCallBack callback) {
        String random = null;
        String encryPwd = null;
        try {
            random = RandomUtil.randomLen16();
            String md5Key = Md5Utils.md5By16(random);
            String subKeyStar = md5Key.substring(0, 8);
            String subKeyEnd = md5Key.substring(8, 16);
            String key = subKeyEnd + subKeyStar;
            encryPwd = AESUtils.Encrypt(pwd, md5Key, key);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("pwd", encryPwd);
        params.put("email", email);
        params.put("random", random);
        params.put("userDomain", GlobalConfig.getUserDomain());
        // The signature hashes email, encrypted password, random and the domain secret in that
        // order; unlike the phone login it contains no country code.
        params.put("signature", SHA256Util.getSHA256StrJava(email + encryPwd + random + GlobalConfig.getUserDomainSecret()));
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.emailPwdLogin, RequestMethod.POST, params,
                new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        // Same success path as phonePwdLogin: parse with Gson, store both tokens,
                        // then call onSuccess.
                        LoginSuccess loginSuccess = new Gson().fromJson(result, LoginSuccess.class);
                        if (loginSuccess.getCode() == 200) {
                            String token = loginSuccess.getData().getAccessToken().getToken();
                            QuecCommonManager.getInstance().saveToken(token);
                            String refreshToken = loginSuccess.getData().getRefreshToken().getToken();
                            QuecCommonManager.getInstance().saveRefreshToken(refreshToken);
                            callback.onSuccess();
                        } else {
                            try {
                                JSONObject object = new JSONObject(result);
                                int code = object.getInt("code");
                                String msg = object.getString("msg");
                                callback.onError(code, msg);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        callback.onFail(throwable);
                    }
                });
    }

    /**
     * Sends only the email, with no template id or userDomain, to the separate sendEmailRepwdCode
     * URL.
     */
    @Override
    public void sendEmailRepwdCode(String email, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.sendEmailRepwdCode, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Returns what QuecCommonManager holds for the access token: the value saved by the last
     * successful login, or the empty string written by clearToken or deleteUser.
     */
    @Override
    public String getToken() {
        return QuecCommonManager.getInstance().getToken();
    }

    /**
     * Local sign-out only: both tokens are blanked without contacting the server.
     */
    @Override
    public void clearToken() {
        QuecCommonManager.getInstance().saveToken("");
        QuecCommonManager.getInstance().saveRefreshToken("");
    }

    /**
     * Works in two steps. It first sends a GET to the user-info URL, and only when that reply's
     * code field is 200 does it start the file upload under the form field name file.
     */
    @Override
    public void uploadFile(File file, IHttpUpLoadFile iHttpCallBack) {
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        // This first request only gates the upload; apart from its code and msg the body is not
        // used.
        httpServiceManager.request(HttpUrl.queryUserInfo, RequestMethod.GET,
                null, new AbstractHttpCallBack<String>() {
                    @Override
                    public void processStringCallBack(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            int code = object.getInt("code");
                            // A non-200 code stops here and reaches the caller as onFail, so
                            // onStart is not called for that attempt.
                            if (code == 200) {
                                // 开始上传
                                HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
                                // The inner listener forwards onStart, onLoading, onSuccess,
                                // onFail and onFinished one-to-one, so progress is reported for
                                // the upload itself and not for the check before it.
                                httpServiceManager.upLoadFile(HttpUrl.fileUpload, "file", file, null, new IHttpUpLoadFile() {
                                    @Override
                                    public void onSuccess(String object) {
                                        iHttpCallBack.onSuccess(object);
                                    }

                                    @Override
                                    public void onFail(Throwable throwable) {
                                        iHttpCallBack.onFail(throwable);
                                    }

                                    @Override
                                    public void onStart() {
                                        iHttpCallBack.onStart();
                                    }

                                    @Override
                                    public void onLoading(long current, long total) {
                                        iHttpCallBack.onLoading(current, total);
                                    }

                                    @Override
                                    public void onFinished() {
                                        iHttpCallBack.onFinished();
                                    }
                                });
                            } else {
                                // optString returns an empty string when msg is absent, so the
                                // exception message can be empty.
                                iHttpCallBack.onFail(new Exception(object.optString("msg")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or that lacks an integer code, is reported
                            // through the same onFail.
                            iHttpCallBack.onFail(e);
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        iHttpCallBack.onFail(throwable);
                    }
                });
    }

    /**
     * Exchanges the token held by OneKeyBean for a login. Unlike the other login methods, the
     * reply is forwarded raw and no token is stored, so saving a session is left to the caller.
     */
    @Override
    public void phoneOneKeyLogin(OneKeyBean oneKeyBean, final IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();

        String appId = "YOUR_APP_ID";
        String version = "2.0";
        // The pattern gives 17 digits: four for the year, two each for month, day, hour, minute
        // and second, then three for milliseconds, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String systemTime = sdf.format(new Date());
        // nextInt(1000000000) yields 0 to 999999999, so msgid is from 1 to 9 digits long and can
        // repeat between calls.
        String msgId = String.valueOf(new Random().nextInt(1000000000));
        String strictcheck = "0";
        String token = oneKeyBean.getToken();
        String key = "YOUR_APP_KEY";
        // The fields are joined in a fixed order, appid, version, msgid, systemtime, strictcheck,
        // token and key, which differs from the order they are put into params; only this order
        // affects the sign.
        String res = appId + version + msgId + systemTime + strictcheck + token + key;
        String sign = MD5STo16Byte.getMD5Str32(res);

        // Every value in res except key is also sent, so the receiving side has everything to
        // rebuild the string apart from the key.
        params.put("appid", appId);
        params.put("version", version);
        params.put("strictcheck", strictcheck);
        params.put("token", token);
        params.put("sign", sign);
        params.put("userDomain", GlobalConfig.getUserDomain());
        params.put("systemtime", systemTime);
        params.put("msgid", msgId);
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.phoneOneKeyLogin, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }

        });
    }

    /**
     * Builds the message-list query. content, title, pk and dk are sent only when non-empty, and
     * page and pageSize on every call.
     */
    @Override
    public void queryUserMessageList(String pk, String dk, int msgType, int page, int pageSize, boolean isRead,
                                     String content, String title, IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(pk)) {
            params.put("pk", pk);
        }
        if (!TextUtils.isEmpty(dk)) {
            params.put("dk", dk);
        }
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // isRead is added only when true, so a false value cannot be sent and the parameter is
        // simply omitted.
        if (isRead) {
            params.put("isRead", String.valueOf(isRead));
        }
        // A msgType of 0 or less leaves out the type filter.
        if (msgType > 0) {
            params.put("msgType", String.valueOf(msgType));
        }
        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.message_list, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Marks messages as read. msgIdList is a single string sent as given; with it empty and
     * msgType 0 or less, the POST carries an empty map.
     */
    @Override
    public void userReadMessage(String msgIdList, int msgType, IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(msgIdList)) {
            params.put("msgIdList", msgIdList);
        }
        if (msgType > 0) {
            params.put("msgType", String.valueOf(msgType));
        }

        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.user_read_message, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Deletes a message with DELETE; msgId and language are each sent only when non-empty.
     */
    @Override
    public void userDeleteMessage(String msgId, String language, IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(msgId)) {
            params.put("msgId", msgId);
        }

        if (!TextUtils.isEmpty(language)) {
            params.put("language", language);
        }

        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.userDeleteMessage, RequestMethod.DELETE, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Sends an empty map rather than the null that queryUserInfo passes; the reply is forwarded as
     * a string.
     */
    @Override
    public void queryUserMessageType(IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();

        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.queryMessageType, RequestMethod.GET, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

    /**
     * Stores the push-message types to receive. recvMsgPushType is one string, sent as given, and
     * is omitted when empty, which leaves an empty POST.
     */
    @Override
    public void setUserMessageType(String recvMsgPushType, IHttpCallBack callback) {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(recvMsgPushType)) {
            params.put("recvMsgPushType", recvMsgPushType);
        }

        HttpServiceManager httpServiceManager = HttpServiceFactory.getInstance().getService(HttpServiceManager.class);
        httpServiceManager.request(HttpUrl.set_message_type, RequestMethod.POST, params, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                callback.onFail(throwable);
            }
        });
    }

}
