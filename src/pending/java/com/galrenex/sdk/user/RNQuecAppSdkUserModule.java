/*
 * Exposes account, profile, message, feedback, app-version and push-token calls to React Native
 * JavaScript. Each @ReactMethod passes its arguments to a user or HTTP service and settles the
 * caller's Promise from the reply. Promise methods first call processNoNetWork. They then feed the
 * JSON body to shared converters or to inline code that resolves code 200 as a map under data and
 * rejects any other code with that code and the server's msg. Rejections use "-1" for no
 * connection, "-2" for bad input or an unparseable body, and "-3" for a transport failure. The
 * module also relays TokenInvalid events from the default EventBus and answers token checks
 * through callbacks.
 */
package com.galrenex.sdk.user;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.common.tools.utils.GlobalConfig;
import com.galrenex.app.common.tools.utils.QuecCommonManager;
import com.galrenex.app.quecnetwork.bean.LoginSuccess;
import com.galrenex.app.quecnetwork.bean.TokenInvalid;
import com.galrenex.app.quecnetwork.http.RequestMethod;
import com.galrenex.app.quecnetwork.httpservice.AbstractHttpCallBack;
import com.galrenex.app.quecnetwork.httpservice.HttpServiceManager;
import com.galrenex.app.quecnetwork.httpservice.IHttpCallBack;
import com.galrenex.app.quecnetwork.httpservice.IHttpNetService;
import com.galrenex.app.quecnetwork.httpservice.IHttpUpLoadFile;
import com.galrenex.app.quecnetwork.httpservice.IResponseCallBack;
import com.galrenex.app.quecnetwork.utils.HttpServiceFactory;
import com.galrenex.app.usersdk.userservice.IUserService;
import com.galrenex.app.usersdk.utils.UserServiceFactory;
import com.talrotro.cardview.utils.EventUtils;
import com.galrenex.basic.common.utils.NetworkUtils;
import com.talrotro.cardview.utils.ParamsValueUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the React context as instance state. All per-request data lives in the Promise or
 * Callback captured by each anonymous callback, so concurrent calls share nothing. A React Native
 * promise settles once, so every method returns right after processNoNetWork has rejected.
 */
public class RNQuecAppSdkUserModule extends ReactContextBaseJavaModule {

    /**
     * The name React Native registers this module under. JavaScript reaches it as
     * NativeModules.QuecUserApiManager, so renaming it breaks every JS caller.
     */
    private static final String MODULE_NAME = "QuecUserApiManager";
    /**
     * Rejection code used only by processNoNetWork. JS callers can compare against it to tell an
     * offline device from a parse error ("-2") or a transport failure ("-3").
     */
    private static final String NO_NETWORK_CODE = "-1";
    /**
     * Message paired with NO_NETWORK_CODE in the offline rejection; it is passed to JS unchanged.
     */
    private static final String NO_NETWORK_MSG = "";

    /**
     * Needed for the connectivity check in processNoNetWork and as the target context when onEvent
     * emits TokenInvalidEmitter.
     */
    private final ReactApplicationContext reactContext;


    /**
     * Registers with the default EventBus so that onEvent starts receiving posts as soon as the
     * module exists. Each constructed instance registers separately.
     */
    public RNQuecAppSdkUserModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        EventBus.getDefault().register(this);
    }

    /**
     * Shared instance for getInstance. It is volatile so that a thread which sees it non-null also
     * sees a fully constructed module.
     */
    private static volatile RNQuecAppSdkUserModule instance = null;

    /**
     * 获取单例
     *
     * @param reactContext 上下文
     * @return 实例
     */
    public static RNQuecAppSdkUserModule getInstance(ReactApplicationContext reactContext) {
        // Double-checked locking. The outer test skips the lock once an instance exists. The inner
        // test stops two threads that both passed the outer test from each building a module and
        // each registering it with EventBus. After the first call, the reactContext argument is
        // ignored.
        if (null == instance) {
            synchronized (RNQuecAppSdkUserModule.class) {
                if (null == instance) {
                    instance = new RNQuecAppSdkUserModule(reactContext);
                }
            }
        }
        return instance;
    }

    /**
     * 根据手机号和密码进行登录
     */
    @ReactMethod
    public void loginByPhone(String phone, String password, String internationalCode, final Promise promise) {
        // Login calls use IResponseCallBack, which reports success without a body, so JS always
        // receives {data:{}}. onError carries a server code and message that need no parsing, so a
        // refusal with code 401 rejects as "401".
        if (processNoNetWork(promise)) return;
        UserServiceFactory.getInstance().getService(IUserService.class).phonePwdLogin(phone, password, internationalCode, new IResponseCallBack() {
            @Override
            public void onSuccess() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putMap("data", Arguments.createMap());
                promise.resolve(writableMap);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                // The Throwable itself is handed to reject, so JS sees its message rather than a
                // server msg.
                promise.reject("-3", throwable);
            }

            @Override
            public void onError(int code, String msg) {
                // String.valueOf turns the int code into the string code form React Native
                // promises expect.
                promise.reject(String.valueOf(code), msg);
            }
        });
    }

    /**
     * 判断手机号是否注册
     *
     * @param phone             被查询的手机号
     * @param internationalCode 国际号码
     */
    @ReactMethod
    public void queryPhoneIsRegister(String phone, String internationalCode, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // The service takes internationalCode before phone, the reverse of this method's parameter
        // order.
        UserServiceFactory.getInstance().getService(IUserService.class).phoneIsRegister(internationalCode, phone, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                // Only the code and msg of the reply matter here. processResult resolves
                // {data:{}}, so nothing else from the body reaches JS.
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 根据手机号、国际号码、验证码类型发送各种不同类型验证码
     *
     * @param paramMap
     * @param promise
     */
    @ReactMethod
    public void sendVerifyCodeByPhone(ReadableMap paramMap, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // Missing keys fall back to empty strings and a missing type to -1, so a request is always
        // sent. No local validation happens.
        String phoneString = ParamsValueUtils.getString(paramMap, "phone", "");
        String internationalCodeString = ParamsValueUtils.getString(paramMap, "internationalCode", "");
        String ssidString = ParamsValueUtils.getString(paramMap, "ssid", "");
        String stidString = ParamsValueUtils.getString(paramMap, "stid", "");
        int type = ParamsValueUtils.getInt(paramMap, "type", -1);

        // The service argument order is internationalCode, phone, type, ssid, stid, which differs
        // from the order the keys are read above.
        UserServiceFactory.getInstance().getService(IUserService.class).sendPhoneSmsCode(internationalCodeString, phoneString, type, ssidString, stidString, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


    /**
     * 根据手机号验证码和国际号码进行登录
     *
     * @param phone             登录的手机号
     * @param smsCode           登录验证码
     * @param internationalCode 国际号码
     * @param promise
     */
    @ReactMethod
    public void loginSmsCodeByPhone(String phone, String smsCode, String internationalCode, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // Same shape as loginByPhone: success has no body, so JS gets {data:{}}, and onError
        // forwards the server code as the rejection code.
        UserServiceFactory.getInstance().getService(IUserService.class).phoneSmsCodeLogin(phone, smsCode, internationalCode, new IResponseCallBack() {
            @Override
            public void onSuccess() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putMap("data", Arguments.createMap());
                promise.resolve(writableMap);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }

            @Override
            public void onError(int code, String msg) {
                promise.reject(String.valueOf(code), msg);
            }
        });
    }


    /**
     * 根据邮箱和密码进行登录
     *
     * @param email          登录的邮箱
     * @param password       登录的密码
     * @param promise
     */
    @ReactMethod
    public void loginByEmail(String email, String password, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // Email login uses the same IResponseCallBack pattern as the phone logins and takes no
        // international code.
        UserServiceFactory.getInstance().getService(IUserService.class).emailPwdLogin(email, password, new IResponseCallBack() {
            @Override
            public void onSuccess() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putMap("data", Arguments.createMap());
                promise.resolve(writableMap);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }

            @Override
            public void onError(int code, String msg) {
                promise.reject(String.valueOf(code), msg);
            }
        });
    }

    /**
     * 根据手机号注册
     *
     * @param paramMap 注册时
     *                 phone是需要注册的手机号
     *                 code是手机号的注册验证码
     *                 password是注册手机号的密码
     *                 internationalCode是手机号的国际号码
     *                 国籍nationality
     *                 语言lang
     *                 时区timezone
     * @param promise
     */
    @ReactMethod
    public void registerByPhone(ReadableMap paramMap, final Promise promise) {
        // The connectivity check runs before any map reading, so an offline call rejects with "-1"
        // even if paramMap is incomplete.
        if (processNoNetWork(promise)) return;
        String phoneString = ParamsValueUtils.getString(paramMap, "phone", "");
        String codeString = ParamsValueUtils.getString(paramMap, "code", "");
        String passwordString = ParamsValueUtils.getString(paramMap, "password", "");
        String internationalCodeString = ParamsValueUtils.getString(paramMap, "internationalCode", "");
        // These three ids arrive as ints, with -1 standing for a missing key.
        int langInt = ParamsValueUtils.getInt(paramMap, "lang", -1);
        int nationalityInt = ParamsValueUtils.getInt(paramMap, "nationality", -1);
        int timezoneInt = ParamsValueUtils.getInt(paramMap, "timezone", -1);
        String nationality = "";
        String lang = "";
        String timezone = "";
        // Each present id becomes its decimal string, and an absent one stays empty. For example,
        // lang 2 becomes "2", while a missing timezone is sent as an empty string rather than
        // "-1".
        if (langInt != -1) {
            lang = String.valueOf(langInt);
        }
        if (nationalityInt != -1) {
            nationality = String.valueOf(nationalityInt);
        }
        if (timezoneInt != -1) {
            timezone = String.valueOf(timezoneInt);
        }

        // The argument order is phone, password, code, internationalCode, then lang, nationality,
        // timezone. This is not the order the keys are read above.
        UserServiceFactory.getInstance().getService(IUserService.class).phonePwdRegister(phoneString, passwordString, codeString, internationalCodeString, lang, nationality, timezone, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }




    /**
     * @param paramMap 验证手机号验证码时
     *                 phone是手机号
     *                 smsCode是手机号的验证码
     *                 internationalCode是手机号的国际号码
     *                 type验证短信类型
     * @param promise
     */
    @ReactMethod
    public void validateSmsCode(ReadableMap paramMap, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // All string fields default to empty strings and type defaults to -1. Each is forwarded
        // unchanged.
        String phoneString = ParamsValueUtils.getString(paramMap, "phone", "");
        String smsCodeString = ParamsValueUtils.getString(paramMap, "smsCode", "");
        String internationalCodeString = ParamsValueUtils.getString(paramMap, "internationalCode", "");
        int type = ParamsValueUtils.getInt(paramMap, "type", -1);

        // The service order is phone, smsCode, internationalCode, type.
        UserServiceFactory.getInstance().getService(IUserService.class).validateSmsCode(phoneString, smsCodeString, internationalCodeString, type, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


    /**
     * 根据邮箱注册
     *
     * @param paramMap
     * @param promise
     */
    @ReactMethod
    public void registerByEmail(ReadableMap paramMap, final Promise promise) {
        if (processNoNetWork(promise)) return;
        String email = ParamsValueUtils.getString(paramMap, "email", "");
        String code = ParamsValueUtils.getString(paramMap, "code", "");
        String password = ParamsValueUtils.getString(paramMap, "password", "");
        // Unlike registerByPhone, these ids stay ints and a missing key is sent as -1 rather than
        // as an empty string.
        int nationalityInt = ParamsValueUtils.getInt(paramMap, "nationality", -1);
        int langInt = ParamsValueUtils.getInt(paramMap, "lang", -1);
        int timezoneInt = ParamsValueUtils.getInt(paramMap, "timezone", -1);

        // The verification code is the first service argument, ahead of email and password,
        // followed by lang, nationality and timezone.
        UserServiceFactory.getInstance().getService(IUserService.class).emailPwdRegister(code, email, password, langInt, nationalityInt, timezoneInt, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


    /**
     * 根据邮箱和验证码类型发送不同类型验证码
     *
     * @param email             邮箱
     * @param type             类型 1注册 2重置密码
     * @param promise
     */
   @ReactMethod
    public void sendVerifyCodeByEmail(String email, int type, final Promise promise) {
        if (processNoNetWork(promise)) return;
       // type chooses the service call: 1 requests a registration code and 2 a password-reset
       // code. Only these two values issue a request.
       if (type == 1) {
           // 注册验证码
           UserServiceFactory.getInstance().getService(IUserService.class).sendEmailRegisterCode(email, new IHttpCallBack() {
               @Override
               public void onSuccess(String content) {
                   processResult(promise, content);
               }

               @Override
               public void onFail(Throwable throwable) {
                   throwable.printStackTrace();
                   promise.reject("-3", throwable);
               }
           });
       } else if (type == 2) {
           //重置密码验证码
           UserServiceFactory.getInstance().getService(IUserService.class).sendEmailRepwdCode(email, new IHttpCallBack() {
               @Override
               public void onSuccess(String content) {
                   processResult(promise, content);
               }

               @Override
               public void onFail(Throwable throwable) {
                   throwable.printStackTrace();
                   promise.reject("-3", throwable);
               }
           });
       }
    }

    /**
     * 根据国际号码、手机号验证手机号合法性
     *
     * @param phone             被查询的手机号
     * @param internationalCode 国际号码
     * @param promise
     */
    @ReactMethod
    public void validateInternationalPhone(String phone, String internationalCode, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // As in queryPhoneIsRegister, the service receives internationalCode before phone.
        UserServiceFactory.getInstance().getService(IUserService.class).validateInternationalPhone(internationalCode, phone, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


    /**
     * 获取语言列表
     */
    @ReactMethod
    public void getLanguageListWithResolve(final Promise promise) {
        if (processNoNetWork(promise)) return;
        // processList expects data to be a JSON array of flat objects and converts each element
        // into a map for JS.
        UserServiceFactory.getInstance().getService(IUserService.class).queryLanguageList(new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processList(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 获取时区列表
     */
    @ReactMethod
    public void getTimezoneListWithResolve(final Promise promise) {
        if (processNoNetWork(promise)) return;
        // Same conversion as the language list; each timezone entry becomes one map in the
        // resolved data array.
        UserServiceFactory.getInstance().getService(IUserService.class).queryTimezoneList(new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processList(promise, content);

            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 获取国籍列表
     */
    @ReactMethod
    public void getNationalityListWithResolve(final Promise promise) {
        if (processNoNetWork(promise)) return;
        // Same conversion as the language list, applied to nationality entries.
        UserServiceFactory.getInstance().getService(IUserService.class).queryNationalityList(new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processList(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


    /**
     * 更新手机号
     *
     * @param paramMap
     *        newPhone 新的登录手机号
     *        newInternationalCode 新的登录手机号国际号码
     *        newPhoneCode 新的登录手机号对应的验证码
     *        oldPhone 旧的登录手机号
     *        oldInternationalCode 旧的登录手机号的国际号码
     *        oldPhoneCode 旧的登录手机号对应的验证码
     * @param promise
     */
    @ReactMethod
    public void updatePhone(ReadableMap paramMap, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // Every field defaults to an empty string when its key is missing, so the request is sent
        // even with partial input.
        String newPhone = ParamsValueUtils.getString(paramMap, "newPhone", "");
        String newInternationalCode = ParamsValueUtils.getString(paramMap, "newInternationalCode", "");
        String newPhoneCode = ParamsValueUtils.getString(paramMap, "newPhoneCode", "");
        String oldPhone = ParamsValueUtils.getString(paramMap, "oldPhone", "");
        String oldInternationalCode = ParamsValueUtils.getString(paramMap, "oldInternationalCode", "");
        String oldPhoneCode = ParamsValueUtils.getString(paramMap, "oldPhoneCode", "");
        // The service receives the new number's internationalCode, phone and code first, then the
        // old number's in the same order.
        UserServiceFactory.getInstance().getService(IUserService.class).updatePhone(newInternationalCode,newPhone,newPhoneCode,oldInternationalCode, oldPhone,oldPhoneCode, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
    * 更新用户地址
    *
    * @param address
    * @param promise
    */
    @ReactMethod
    public void updateUserAddress(String address, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // The address string is forwarded as given; only success or a coded rejection comes back.
        UserServiceFactory.getInstance().getService(IUserService.class).updateUserAddress(address, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


    /**
     * 更改用户头像
     *
     * @param iconPath
     * @param promise
     */
    @ReactMethod
    public void updateUserHeadIcon(String iconPath, final Promise promise) {
        if (processNoNetWork(promise)) return; // 无网络时

        // An empty or null path rejects with "-2" before any upload starts.
        if (TextUtils.isEmpty(iconPath)) {
            promise.reject("-2", new IllegalArgumentException("iconPath is empty"));
            return;
        }
        Uri uri = Uri.parse(iconPath);
        if (uri == null) {
            promise.reject("-2", new IllegalArgumentException("iconPath is not a valid uri"));
            return;
        }
        // uploadFile sends the local file. Its reply decides whether the second request runs.
        UserServiceFactory.getInstance().getService(IUserService.class).uploadFile(new File(uri.getPath()), new IHttpUpLoadFile() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    // Two steps run in order: the upload must answer code 200 with a non-empty
                    // data.src, and only that src is then saved as the head image. When the upload
                    // succeeds the promise is settled by the second request; otherwise it is
                    // rejected here.
                    if (code == 200) {
                        // getJSONObject and getString throw if data or src is missing. The catch
                        // below then rejects with "-2".
                        JSONObject resolveObj = obj.getJSONObject("data");
                        String src = resolveObj.getString("src");
                        if (!TextUtils.isEmpty(src)) {
                            UserServiceFactory.getInstance().getService(IUserService.class).updateUserHeadImage(src, new IHttpCallBack() {
                                @Override
                                public void onSuccess(String content) {
                                    processResult(promise, content);
                                }

                                @Override
                                public void onFail(Throwable throwable) {
                                    promise.reject("-3", throwable);
                                }
                            });
                        } else {
                            // A present but empty src is treated as bad data and rejected with
                            // "-2" without saving anything.
                            promise.reject("-2", new JSONException("src is empty"));
                        }
                    } else {
                        // The upload was refused by the server, and its code becomes the rejection
                        // code. optString gives an empty string when msg is absent, so this branch
                        // cannot throw.
                        promise.reject(String.valueOf(code), obj.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON shape problem in the upload reply, such as a non-integer code, ends
                    // here with "-2".
                    promise.reject("-2", e);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }

            // Progress and start notifications are not forwarded to JS. The promise is settled
            // only from onSuccess or onFail.
            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {
                System.out.println("onFinished--file:");
            }
        });
    }


    /**
     * 设置语言
     *
     * @param languageId
     * @param promise
     */
    @ReactMethod
    public void updateLangWithLangId(int languageId, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // languageId is sent as the int it arrived as. The reply is reduced by processResult to
        // success or a coded rejection.
        UserServiceFactory.getInstance().getService(IUserService.class).updateUserLanguage(languageId, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 修改用户昵称
     *
     * @param nickName
     * @param promise
     */
    @ReactMethod
    public void updateUserNickName(String nickName, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // The nickname is forwarded unchanged, with no local length or emptiness check.
        UserServiceFactory.getInstance().getService(IUserService.class).updateUserNickName(nickName, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 修改用户性别
     *
     * @param sexId
     * @param promise
     */
    @ReactMethod
    public void updateUserSex(int sexId, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // sexId is passed through as an int. Its allowed values are decided by the service.
        UserServiceFactory.getInstance().getService(IUserService.class).updateUserSex(sexId, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
               throwable.printStackTrace();
               promise.reject("-3", throwable);
            }
        });
    }

    /**
     *  设置时区
     *
     * @param timeZoneId
     * @param promise
     */
    @ReactMethod
    public void updateUserTimeZoneWithTimeZoneId(int timeZoneId, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // timeZoneId is passed through as an int, in the same style as the language and
        // nationality updates.
        UserServiceFactory.getInstance().getService(IUserService.class).updateUserTimezone(timeZoneId, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
               processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }
    /**
     * 设置用户国籍
     *
     * @param nationalityId
     * @param promise
     */
    @ReactMethod
    public void updateUserNationLityWithNationalityId(int nationalityId,final Promise promise) {
        if (processNoNetWork(promise)) return;
        // nationalityId is forwarded as an int, and the reply goes through processResult.
        UserServiceFactory.getInstance().getService(IUserService.class).updateUserNationality(nationalityId, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     *  修改用户登录密码
     *
     * @param chgPwd 修改后
     * @param oldPwd 修改前
     * @param promise
     */
    @ReactMethod
    public void updatePassword(String chgPwd, String oldPwd, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // The new password is passed before the old one, matching this method's parameter order.
        UserServiceFactory.getInstance().getService(IUserService.class).changeUserPassword(chgPwd,oldPwd, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     *  删除账号
     *
     * @param confirm
     * @param promise
     */
    @ReactMethod
    public void deleteUser(int confirm,final Promise promise) {
        if (processNoNetWork(promise)) return;
        // confirm is forwarded unchanged as an int. A 200 reply resolves {data:{}} and nothing
        // local is cleared here.
        UserServiceFactory.getInstance().getService(IUserService.class).deleteUser(confirm, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


    /**
     * 获取用户信息
     *
     * @param promise
     */
    @ReactMethod
    public void getUserInfoWithResolve(final Promise promise) {
        if (processNoNetWork(promise)) return;
        // processDataObject flattens the data object, so fields whose text parses as a number
        // reach JS as doubles. For example, {"sex":"1"} gives sex 1.0, while name stays a string.
        UserServiceFactory.getInstance().getService(IUserService.class).queryUserInfo(new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processDataObject(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                System.out.println("i on fail");
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 用户注销登录
     */
    @ReactMethod
    public void logoutWithResolve(final Promise promise) {
        if (processNoNetWork(promise)) return;
        UserServiceFactory.getInstance().getService(IUserService.class).userLogout(new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                try {
                    //注销成功这里回调
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    // Only a 200 reply clears the stored token, and it is cleared before the
                    // promise resolves. JS that reacts to the result therefore already sees
                    // getIsLogin answer false, while a refused logout keeps the token.
                    if (code == 200) {
                        UserServiceFactory.getInstance().getService(IUserService.class).clearToken();
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putMap("data", Arguments.createMap());
                        promise.resolve(writableMap);
                    } else {
                        // getString throws if msg is missing, so a refusal without msg becomes a
                        // "-2" rejection.
                        String msg = obj.getString("msg");
                        promise.reject(String.valueOf(code), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject("-2", e);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     *  根据手机号重置密码
     *
     * @param paramMap
     *        phone是手机号
     *        code是手机号的验证码
     *        internationalCode是手机号的国际号码
     *        password是修改后的密码
     * @param promise
     */
    @ReactMethod
    public void resetPasswordByPhone(ReadableMap paramMap,final Promise promise) {
        if (processNoNetWork(promise)) return;
        // The service order is internationalCode, code, phone, password.
        String phoneString = ParamsValueUtils.getString(paramMap, "phone", "");
        String codeString = ParamsValueUtils.getString(paramMap, "code", "");
        String internationalCodeString = ParamsValueUtils.getString(paramMap, "internationalCode", "");
        String passwordString = ParamsValueUtils.getString(paramMap, "password", "");
        UserServiceFactory.getInstance().getService(IUserService.class).userPwdResetByPhone(internationalCodeString,
                codeString, phoneString,passwordString, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String content) {
                        processResult(promise, content);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        throwable.printStackTrace();
                        promise.reject("-3", throwable);
                    }
                });
    }

    /**
     *  根据邮箱重置密码
     *
     * @param paramMap
     *        email是邮箱
     *        code是邮箱的验证码
     *        internationalCode是国际号码
     *        password是修改后的密码
     * @param promise
     */
    @ReactMethod
    public void resetPasswordByEmail(ReadableMap paramMap,final Promise promise) {
        if (processNoNetWork(promise)) return;
        // internationalCode is read here as well and passed first, as in the phone variant,
        // followed by code, email and password.
        String emailString = ParamsValueUtils.getString(paramMap, "email", "");
        String codeString = ParamsValueUtils.getString(paramMap, "code", "");
        String internationalCodeString = ParamsValueUtils.getString(paramMap, "internationalCode", "");
        String passwordString = ParamsValueUtils.getString(paramMap, "password", "");
        UserServiceFactory.getInstance().getService(IUserService.class).userPwdResetByEmail(internationalCodeString,
                codeString, emailString,passwordString, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String content) {
                        processResult(promise, content);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        throwable.printStackTrace();
                        promise.reject("-3", throwable);
                    }
                });
    }


    /**
     *  根据邮箱id，发送邮箱
     *
     * @param eaid
     *        type 发送类型
     *        etid 邮件模板id
     * @param promise
     */
    @ReactMethod
    public void sendEmailByEaid(String eaid, String email,int type, String etid, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // The service takes etid before type, while this method's signature has type before etid.
        UserServiceFactory.getInstance().getService(IUserService.class).sendEmailCode(eaid, email, etid, type, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 验证邮箱的验证码是否正确
     *
     * @param code
     *        email 邮箱
     *        isDisabled是否将验证码失效
     * @param promise
     */
    @ReactMethod
    public void validateEmailCodeByUserEmail(String code, String email,int isDisabled, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // The service order is email, then code, the reverse of the method parameters. isDisabled
        // is passed through as an int.
        UserServiceFactory.getInstance().getService(IUserService.class).validateEmailCode(email, code, isDisabled, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }





    /**
     * 获取当前用户token
     *
     * @param mCallBack token
     */
    @ReactMethod
    public void getUserToken(final Callback mCallBack) {
        // This method has no connectivity check. The token is reported only after a queryUserInfo
        // request through the HTTP service succeeds.
        HttpServiceFactory.getInstance().getService(IHttpNetService.class).queryUserInfo(new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                // The token is read from the user service at reply time, not before the request,
                // so any token the request stored is what JS receives.
                String token = UserServiceFactory.getInstance().getService(IUserService.class).getToken();
                mCallBack.invoke(token);
            }

            @Override
            public void onFail(Throwable throwable) {
                // Any failure, offline included, yields an empty string. Each branch invokes the
                // one-shot Callback exactly once.
                mCallBack.invoke("");
            }
        });
    }

    /**
     * 根据productKey获取产品列表
     *
     * @param productKey
     * @param promise
     */
    @ReactMethod
    public void getAllProductListWithProductKey(String productKey, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // The product key is sent as the query parameter pk on a GET to the user base URL.
        Map<String, String> map = new HashMap<>();
        map.put("pk", productKey);
        // Goes straight to HttpServiceManager with a full URL instead of through the user service.
        // AbstractHttpCallBack delivers the body to processStringCallBack.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(GlobalConfig.getBaseUserUrl() + "/enduserapi/getProductList", RequestMethod.GET, map, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    // On 200 it builds {data:{total, list}}, with total as an int and each list
                    // element as a converted flat map. For example, data {total:2, list:[a,b]}
                    // resolves with total 2 and two maps.
                    if (code == 200) {
                        WritableMap writableMap = Arguments.createMap();
                        JSONObject resolveObj = obj.getJSONObject("data");
                        int total = resolveObj.getInt("total");
                        WritableMap writableMap1 = Arguments.createMap();
                        writableMap1.putInt("total", total);
                        JSONArray jsonArray = resolveObj.getJSONArray("list");
                        WritableArray writableArray = Arguments.createArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Elements must be JSON objects. Any other element makes the cast
                            // throw, and the whole call rejects with "-2".
                            JSONObject list = (JSONObject) jsonArray.get(i);
                            WritableMap childWrite = Arguments.createMap();
                            Gson gson = new Gson();
                            // Gson reads the element as a String-to-String map so
                            // processJsonKeyValue can pick string or number per key. This map is a
                            // separate variable from the request map outside the callback.
                            Map<String, String> map = gson.fromJson(list.toString(), new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            processJsonKeyValue(map, childWrite);
                            writableArray.pushMap(childWrite);
                        }
                        writableMap1.putArray("list", writableArray);
                        writableMap.putMap("data", writableMap1);
                        promise.resolve(writableMap);
                    } else {
                        String msg = obj.getString("msg");
                        promise.reject(String.valueOf(code), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject("-2", e);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 添加用户反馈
     *
     * @param title    title
     * @param promise
     */
    @ReactMethod
    public void addFeedbackWithFeedback(String content,String feedbackPicture, String title, final Promise promise) {
        if (processNoNetWork(promise)) return;

        Map<String, String> map = new HashMap<>();
        // feedbackPicture is sent only when non-empty, so a feedback without a picture omits the
        // field entirely.
        if (!TextUtils.isEmpty(feedbackPicture)) {
            map.put("feedbackPicture", feedbackPicture);
        }
        // The feedback text travels under the key feedback, and title is always included, even
        // when null.
        map.put("feedback", content);
        map.put("title", title);
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(GlobalConfig.getBaseUserUrl() + "/enduserapi/addFeedback", RequestMethod.POST, map, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);

            }
        });
    }

    /**
     * 检查app最新版本
     *
     * @param appKey      appKey
     * @param appType    appType
     * @param appVersion appVersion
     * @param promise
     */
    @ReactMethod
    public void checkAppVersionByAppKey(String appKey, int appType,String appVersion, final Promise promise) {
        if (processNoNetWork(promise)) return;

        Map<String, String> map = new HashMap<>();
        map.put("appKey", appKey);
        // The request map holds strings only, so appType is turned into its decimal text. For
        // example, 1 becomes "1".
        map.put("appType", String.valueOf(appType));
        map.put("appVersion", appVersion);

        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(GlobalConfig.getBaseUserUrl() + "/enduserapi/checkAppVersion", RequestMethod.POST, map, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String content) {
                // The reply's data object is flattened by processDataObject, so any field that
                // parses as a number reaches JS as a double.
                processDataObject(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);

            }
        });
    }

    /**
     * 获取用户消息列表
     *
     * @param paramMap
     * @param promise
     */
    @ReactMethod
    public void getUserMessageListWithParams(ReadableMap paramMap, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // Absent filters fall back to empty strings and msgType to -1. Paging defaults to page 1
        // with 10 items, and isRead to false.
        String productKey = ParamsValueUtils.getString(paramMap, "productKey", "");
        String deviceKey = ParamsValueUtils.getString(paramMap, "deviceKey", "");
        int msgType = ParamsValueUtils.getInt(paramMap, "msgType", -1);
        String content = ParamsValueUtils.getString(paramMap, "content", "");
        String title = ParamsValueUtils.getString(paramMap, "title", "");
        int pageNumber = ParamsValueUtils.getInt(paramMap, "pageNumber", 1);
        int pageSize = ParamsValueUtils.getInt(paramMap, "pageSize", 10);
        boolean isRead = ParamsValueUtils.getBoolean(paramMap, "isRead", false);
        // The service order is productKey, deviceKey, msgType, pageNumber, pageSize, isRead,
        // content, title.
        UserServiceFactory.getInstance().getService(IUserService.class).queryUserMessageList(productKey, deviceKey, msgType, pageNumber, pageSize, isRead, content, title, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                // content in this callback is the response body. It shadows the content filter
                // read from paramMap above.
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        WritableMap writableMap = Arguments.createMap();
                        JSONObject resolveObj = obj.getJSONObject("data");
                        int total = resolveObj.getInt("total");
                        WritableMap writableMap1 = Arguments.createMap();
                        writableMap1.putInt("total", total);
                        JSONArray jsonArray = resolveObj.getJSONArray("list");
                        WritableArray writableArray = Arguments.createArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject list = (JSONObject) jsonArray.get(i);
                            WritableMap childWrite = Arguments.createMap();
                            Gson gson = new Gson();
                            Map<String, String> map = gson.fromJson(list.toString(), new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            processJsonKeyValue(map, childWrite);
                            writableArray.pushMap(childWrite);
                        }
                        writableMap1.putArray("list", writableArray);
                        writableMap.putMap("data", writableMap1);
                        promise.resolve(writableMap);
                    } else {
                        String msg = obj.getString("msg");
                        promise.reject(String.valueOf(code), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject("-2", e);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 已读未读消息
     */
    @ReactMethod
    public void userReadMessage(String msgIdList, int msgType, final Promise promise) {
        if (processNoNetWork(promise)) return;
        UserServiceFactory.getInstance().getService(IUserService.class).userReadMessage(msgIdList, msgType, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                // Resolves {data:{successList, failureList}} on 200. The way the two arrays are
                // filled is described at processResultWithSuccessListOrFailureList.
                processResultWithSuccessListOrFailureList(content, promise);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);

            }
        });
    }

    /**
     * 删除消息
     */
    @ReactMethod
    public void userDeleteMessage(String msgId, String language, final Promise promise) {
        if (processNoNetWork(promise)) return;
        UserServiceFactory.getInstance().getService(IUserService.class).userDeleteMessage(msgId, language, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }

    /**
     * 获取消息类型接口
     */
    @ReactMethod
    public void queryUserMessageType(final Promise promise) {
        if (processNoNetWork(promise)) return;
        UserServiceFactory.getInstance().getService(IUserService.class).queryUserMessageType(new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        WritableMap writableMap = Arguments.createMap();
                        // data is handed to JS as a single string instead of a converted map or
                        // array.
                        writableMap.putString("data", obj.getString("data"));
                        promise.resolve(writableMap);
                    } else {
                        String msg = obj.getString("msg");
                        promise.reject(String.valueOf(code), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject("-2", e);
                }
            }
            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


    /**
     * 设置消息类型接口
     */
    @ReactMethod
    public void setUserMessageType(String msgType, final Promise promise) {
        if (processNoNetWork(promise)) return;
        UserServiceFactory.getInstance().getService(IUserService.class).setUserMessageType(msgType, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);

            }
        });
    }


    /**
     * 根据图片路径更新用户头像
     */
    @ReactMethod
    public void updateUserIconWithImagePath(String objectKey, final Promise promise) {
        if (processNoNetWork(promise)) return;
        // Saves an already uploaded objectKey as the head image directly. This is the second
        // request of updateUserHeadIcon, without the upload.
        UserServiceFactory.getInstance().getService(IUserService.class).updateUserHeadImage(objectKey, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                processResult(promise, content);
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);

            }
        });
    }


    /**
     * 是否登录
     */
    @ReactMethod
    public void getIsLogin(Callback mCallBack) {
        // No request is made. A non-empty stored token counts as logged in, whether or not the
        // server still accepts it.
        String token = UserServiceFactory.getInstance().getService(IUserService.class).getToken();
        if (!TextUtils.isEmpty(token)) {
            mCallBack.invoke(true);
        } else {
            mCallBack.invoke(false);
        }
    }


    /**
     * 刷新token是否失效
     */
    @ReactMethod
    public void whetherClearCacheToken(Callback mCallBack) {
        String refreshToken = QuecCommonManager.getInstance().getRefreshToken();
        // With no refresh token stored, the answer is false at once and nothing is cleared.
        if (!TextUtils.isEmpty(refreshToken)) {
            //如果refreshToken token不为空
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // refreshToken returns the body directly, so it runs on a new thread instead
                    // of the thread that invoked this React method.
                    try {
                        String content = HttpServiceFactory.getInstance().getService(IHttpNetService.class).refreshToken(refreshToken);
                        LoginSuccess loginSuccess = new Gson().fromJson(content, LoginSuccess.class);
                        // Code 5032 empties both stored tokens and answers true. It is the only
                        // path that answers true, so callers can read true as meaning the cached
                        // tokens were dropped.
                        if (loginSuccess.getCode() == 5032) {
                            //刷新token已失效，清除缓存的token
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The token and refresh token are emptied together, so
                                    // getIsLogin answers false from then on.
                                    QuecCommonManager.getInstance().saveToken("");
                                    QuecCommonManager.getInstance().saveRefreshToken("");
                                    mCallBack.invoke(true);
                                }
                            });
                        } else if (loginSuccess.getCode() == 200) {
                            // On 200 the new access and refresh tokens replace the stored ones
                            // only when the access token is non-empty. The answer is false either
                            // way because nothing was cleared. This work is posted to the main
                            // looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    //保存新token
                                    if (!TextUtils.isEmpty(loginSuccess.getData().getAccessToken().getToken())) {
                                        String token = loginSuccess.getData().getAccessToken().getToken();
                                        String refreshToken = loginSuccess.getData().getRefreshToken().getToken();
                                        QuecCommonManager.getInstance().saveToken(token);
                                        QuecCommonManager.getInstance().saveRefreshToken(refreshToken);
                                    }
                                    mCallBack.invoke(false);
                                }
                            });
                        } else {
                            // Other codes answer false directly on the worker thread and leave the
                            // stored tokens untouched. So does any error thrown while requesting
                            // or reading the reply.
                            mCallBack.invoke(false);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        mCallBack.invoke(false);
                    }
                }
            }).start();
        } else {
            // The no-refresh-token path answers synchronously on the calling thread.
            mCallBack.invoke(false);
        }
    }

    /**
     * Has no body. TokenInvalid events reach JS through onEvent whether or not this is called.
     */
    @ReactMethod
    public void registTokenInvalidEmitter() {

    }

    /**
     * Token失效监听
     *
     * @param main
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object main) {
        // The subscription takes Object, so every event posted to the default bus arrives here on
        // the main thread. Only TokenInvalid is forwarded, as "TokenInvalidEmitter" with payload
        // {data:{}}.
        if (main instanceof TokenInvalid) {
            WritableMap params = Arguments.createMap();
            WritableMap writableMap = Arguments.createMap();
            writableMap.putMap("data", params);
            EventUtils.onSendEvent(reactContext, "TokenInvalidEmitter", writableMap);
        }
    }

    /**
     * 获取模块名称
     *
     * @return 模块名称
     */
    @Override
    public String getName() {
        // Returns MODULE_NAME, which React Native uses as the JS-side module name.
        return MODULE_NAME;
    }


    /**
     * Used for calls whose reply body is not needed. Code 200 resolves {data:{}}, and any other
     * code rejects with the code as a string and the server's msg. JSON errors reject with "-2"
     * and the exception.
     */
    private void processResult(Promise promise, String content) {
        // The body is parsed fresh on each call. A non-200 reply without msg throws at getString
        // and also ends as "-2".
        try {
            JSONObject obj = new JSONObject(content);
            int code = obj.getInt("code");
            if (code == 200) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putMap("data", Arguments.createMap());
                promise.resolve(writableMap);
            } else {
                String msg = obj.getString("msg");
                promise.reject(String.valueOf(code), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-2", e);
        }
    }

    /**
     * Expects data to be a JSON array of flat objects and resolves {data:[...]}, each element
     * converted by processJsonKeyValue. For example, [{"id":"3","name":"English"}] gives id 3.0
     * and name "English". An empty array resolves {data:[]}. A non-array data or a non-object
     * element rejects with "-2".
     */
    private void processList(Promise promise, String content) {
        try {
            JSONObject obj = new JSONObject(content);
            int code = obj.getInt("code");
            if (code == 200) {
                WritableMap writableMap = Arguments.createMap();
                JSONArray jsonArray = obj.getJSONArray("data");
                WritableArray writableArray = Arguments.createArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject list = (JSONObject) jsonArray.get(i);
                    WritableMap childWrite = Arguments.createMap();
                    // A new Gson per element. The TypeToken fixes the target type to
                    // HashMap<String,String>, so every value first arrives as text.
                    Gson gson = new Gson();
                    Map<String, String> map = gson.fromJson(list.toString(), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    processJsonKeyValue(map, childWrite);

                    writableArray.pushMap(childWrite);
                }
                writableMap.putArray("data", writableArray);
                promise.resolve(writableMap);
            } else {
                String msg = obj.getString("msg");
                promise.reject(String.valueOf(code), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-2", e);
        }
    }

    /**
     * Like processList but for a single data object. It resolves {data:{...}} with the same
     * per-key string-or-number choice, and a missing or non-object data rejects with "-2".
     */
    private void processDataObject(Promise promise, String content) {
        try {
            JSONObject obj = new JSONObject(content);
            int code = obj.getInt("code");
            if (code == 200) {
                WritableMap writableMap = Arguments.createMap();
                JSONObject jsonObject = obj.getJSONObject("data");
                WritableMap childWrite = Arguments.createMap();
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson(jsonObject.toString(), new TypeToken<HashMap<String, String>>() {
                }.getType());
                processJsonKeyValue(map, childWrite);

                writableMap.putMap("data", childWrite);
                promise.resolve(writableMap);
            } else {
                String msg = obj.getString("msg");
                promise.reject(String.valueOf(code), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-2", e);
        }
    }

    /**
     * Copies a flat string map into a React map, choosing a type per key. Identifier-like keys
     * keep their text, and other values become doubles when they parse. For example,
     * {"age":"30","nick":"Al"} gives age 30.0 and nick "Al". An empty map adds nothing.
     */
    public void processJsonKeyValue(Map<String, String> map, WritableMap childWrite) {
        Set<Map.Entry<String, String>> set = map.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                // contains is a substring test, so any key with pk or dk anywhere in it also stays
                // a string. For example, "pkId":"12" stays "12". name and deviceName must match
                // exactly.
                if (key.contains("deviceKey") || key.contains("productKey") || key.contains("pk") || key.contains("dk") || key.equals("name") || key.equals("deviceName")) {
                    childWrite.putString(key, value);
                } else {
                    // parseDouble also accepts forms such as "1e3", which becomes 1000.0, and
                    // ignores surrounding whitespace, so such strings become numbers as well.
                    childWrite.putDouble(key, Double.parseDouble(value));
                }
            } catch (Exception e) {
                // A value that does not parse lands here, and the original text is kept under the
                // same key.
                childWrite.putString(key, value);
            }
        }
    }

    /**
     * On 200 it resolves {data:{successList, failureList}}. Each array gets one empty map per
     * entry of the matching JSON list, so JS receives the counts but not the entries. For example,
     * two successes and one failure give [{},{}] and [{}].
     */
    private void processResultWithSuccessListOrFailureList(String content, Promise promise) {
        try {
            JSONObject obj = new JSONObject(content);
            int code = obj.getInt("code");
            if (code == 200) {
                WritableMap writableMap = Arguments.createMap();
                // data must be an object. If it is absent or not an object, the outer catch
                // rejects with "-2".
                JSONObject jsonObject = obj.getJSONObject("data");
                WritableMap childWrite = Arguments.createMap();
                WritableArray writableSuccessList = Arguments.createArray(); // 成功数组
                WritableArray writableFailureList = Arguments.createArray(); // 失败数组
                // Each list is read in its own try. A missing successList leaves that array empty
                // without affecting failureList or the resolve.
                try {
                    JSONArray successListArray = jsonObject.getJSONArray("successList"); // 成功列表
                    for (int i = 0; i < successListArray.length(); i++) {
                        WritableMap successList = Arguments.createMap();
                        writableSuccessList.pushMap(successList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray failureListArray = jsonObject.getJSONArray("failureList"); // 失败的列表
                    for (int i = 0; i < failureListArray.length(); i++) {
                        WritableMap failureList = Arguments.createMap();
                        writableFailureList.pushMap(failureList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                childWrite.putArray("successList", writableSuccessList);
                childWrite.putArray("failureList", writableFailureList);
                writableMap.putMap("data", childWrite);
                promise.resolve(writableMap);
            } else {
                String msg = obj.getString("msg");
                promise.reject(String.valueOf(code), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-2", e);
        }
    }

    /**
     * Returns true after rejecting when the device has no connection, so callers must return at
     * once. Going on would start a request whose reply tries to settle an already settled promise.
     */
    private boolean processNoNetWork(Promise promise) {
        if (!NetworkUtils.isNetworkConnected(reactContext)) {
            promise.reject(NO_NETWORK_CODE, NO_NETWORK_MSG);
            return true;
        }
        return false;
    }


    /**
     * 设置fcm客户端注册token
     */
    @ReactMethod
    public void setFcmRegistTokenByFcmToken(String fcmToken, final Promise promise) {
        if (processNoNetWork(promise)) return;

        Map<String, String> map = new HashMap<>();
        map.put("fcmRegistToken", fcmToken);

        // Uses the message base URL, unlike the other direct requests here, which use the user
        // base URL.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(GlobalConfig.getBaseMsgUrl() + "/enduserapi/setFcmRegistToken", RequestMethod.POST, map, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    // A 200 reply must still carry a data object, because getJSONObject throws
                    // otherwise and the call rejects with "-2". The object itself is not used, and
                    // JS receives an empty map rather than {data:{}}.
                    if (code == 200) {
                        WritableMap writableMap = Arguments.createMap();
                        JSONObject data = obj.getJSONObject("data");
                        promise.resolve(writableMap);
                    } else {
                        String msg = obj.getString("msg");
                        promise.reject(String.valueOf(code), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject("-2", e);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


    /**
     * 删除fcm客户端注册token
     */
    @ReactMethod
    public void deleteFcmRegistTokenByFcmToken(String fcmToken, final Promise promise) {
        if (processNoNetWork(promise)) return;

        Map<String, String> map = new HashMap<>();
        map.put("fcmRegistToken", fcmToken);

        // Same request and reply handling as setFcmRegistTokenByFcmToken, on the
        // deleteFcmRegistToken path of the message base URL.
        HttpServiceFactory.getInstance().getService(HttpServiceManager.class).request(GlobalConfig.getBaseMsgUrl() + "/enduserapi/deleteFcmRegistToken", RequestMethod.POST, map, new AbstractHttpCallBack<String>() {
            @Override
            public void processStringCallBack(String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        WritableMap writableMap = Arguments.createMap();
                        JSONObject data = obj.getJSONObject("data");
                        promise.resolve(writableMap);
                    } else {
                        String msg = obj.getString("msg");
                        promise.reject(String.valueOf(code), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject("-2", e);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                throwable.printStackTrace();
                promise.reject("-3", throwable);
            }
        });
    }


}
