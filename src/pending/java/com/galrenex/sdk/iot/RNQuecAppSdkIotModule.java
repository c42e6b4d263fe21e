/*
 * Lets JavaScript drive a native logger and set global app configuration. Five level methods pass
 * tag and message to QuecLog. initLog builds a QuecLogConfig from a map and records the resulting
 * directory in currentLogDir, which getCurrentLogDir returns through a promise, so initLog must
 * succeed before getCurrentLogDir resolves. start copies non-empty map values into static
 * GlobalConfig fields and hands the service type and user domain settings to the shared
 * QuecCommonManager.
 */
package com.galrenex.sdk.iot;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.app.common.tools.utils.GlobalConfig;
import com.galrenex.app.common.tools.utils.QuecCommonManager;
import com.galrenex.queclog.QuecLog;
import com.galrenex.queclog.QuecLogConfig;
import com.talrotro.cardview.utils.ParamsValueUtils;

public class RNQuecAppSdkIotModule extends ReactContextBaseJavaModule {

    /**
     * The bridge registers the module under this name, returned by getName.
     */
    private static final String MODULE_NAME = "QuecIoTApiManager";
    /**
     * Promise reject codes: this one is for initLog when logDir is missing or empty, and the next
     * one is for getCurrentLogDir before any initLog has succeeded.
     */
    private static final String ERROR_CODE_LOG_DIR_EMPTY = "-1";
    private static final String ERROR_CODE_UNINITIALIZED = "-2";

    private final ReactApplicationContext reactContext;

    /**
     * volatile, so the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile RNQuecAppSdkIotModule instance;

    /**
     * Stays null until initLog gets a non-empty logDir. closeLog does not clear it, so
     * getCurrentLogDir keeps resolving the last directory after the log is closed.
     */
    private String currentLogDir = null;

    public RNQuecAppSdkIotModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Only the first call creates the shared instance. Later calls return that instance and ignore
     * their reactContext argument.
     */
    public static RNQuecAppSdkIotModule getInstance(ReactApplicationContext reactContext) {
        if (instance == null) {
            synchronized (RNQuecAppSdkIotModule.class) {
                if (instance == null) {
                    instance = new RNQuecAppSdkIotModule(reactContext);
                }
            }
        }
        return instance;
    }

    /**
     * Each of the level methods v, d, i, w and e passes tag and message unchanged to the QuecLog
     * method of the same name and returns nothing to JavaScript.
     */
    @ReactMethod
    public void v(String tag, String msg) {
        QuecLog.v(tag, msg);
    }

    @ReactMethod
    public void d(String tag, String msg) {
        QuecLog.d(tag, msg);
    }

    @ReactMethod
    public void i(String tag, String msg) {
        QuecLog.i(tag, msg);
    }

    @ReactMethod
    public void w(String tag, String msg) {
        QuecLog.w(tag, msg);
    }

    @ReactMethod
    public void e(String tag, String msg) {
        QuecLog.e(tag, msg);
    }

    @ReactMethod
    public void getCurrentLogDir(Promise callback) {
        // TextUtils.isEmpty catches both the starting null and an empty string.
        if (TextUtils.isEmpty(currentLogDir)) {
            callback.reject(ERROR_CODE_UNINITIALIZED, "QuecLog uninitialized");
            return;
        }
        callback.resolve(currentLogDir);
    }

    @ReactMethod
    public void initLog(ReadableMap info, Promise callback) {
        String baseLogDir = reactContext.getExternalFilesDir("").getAbsolutePath();
        String defaultCachePath = reactContext.getFilesDir().getAbsolutePath();
        String logDir = ParamsValueUtils.getString(info, "logDir", "");
        if (TextUtils.isEmpty(logDir)) {
            callback.reject(ERROR_CODE_LOG_DIR_EMPTY, "logDir is Empty");
            return;
        }
        // No separator is added when logDir is appended, so logDir must bring its own leading
        // slash: a base of "/x/files" plus "/logs" gives "/x/files/logs". The directory is stored
        // before QuecLog.init runs.
        currentLogDir = baseLogDir + logDir;

        // mode, level, pubKey and consoleLogOpen are read but fixed values are used below
        ParamsValueUtils.getInt(info, "mode", 0);
        ParamsValueUtils.getInt(info, "level", 2);
        int compressMode = ParamsValueUtils.getInt(info, "compressMode", 0);
        String namePrefix = ParamsValueUtils.getString(info, "namePrefix", "quec_sdk_log_output");
        ParamsValueUtils.getString(info, "pubKey", "");
        int compressLevel = ParamsValueUtils.getInt(info, "compressLevel", 0);
        String cacheDir = ParamsValueUtils.getString(info, "cacheDir", "");
        // If cacheDir is absent or empty, it falls back to "/log" under the app's internal files
        // directory.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = defaultCachePath + "/log";
        }
        int cacheDays = ParamsValueUtils.getInt(info, "cacheDays", 0);
        ParamsValueUtils.getBoolean(info, "consoleLogOpen", false);
        // cacheDays, compressMode, namePrefix, compressLevel and cacheDir come from the map with
        // the defaults above, and every other setting is a constant. The promise resolves once
        // init returns.
        QuecLog.init(new QuecLogConfig.Builder()
                .setConsoleLogOpen(false)
                .setMode(0)
                .setLevel(2)
                .setCacheDays(cacheDays)
                .setLogDir(currentLogDir)
                .setCompressMode(compressMode)
                .setNamePrefix(namePrefix)
                .setCompressLevel(compressLevel)
                .setCacheDir(cacheDir)
                .build());
        callback.resolve("succeed init");

    }

    @ReactMethod
    public void closeLog() {
        QuecLog.closeLog();
    }

    /**
     * Every string defaults to empty. An empty value leaves its GlobalConfig field or manager
     * setting as it was, so callers need to pass only the values they want to change.
     */
    @ReactMethod
    public void start(ReadableMap info) {
        String baseUrl = ParamsValueUtils.getString(info, "baseUrl", "");
        String webSocketUrl = ParamsValueUtils.getString(info, "webSocketUrl", "");
        String userDomain = ParamsValueUtils.getString(info, "userDomain", "");
        String userDomainSecret = ParamsValueUtils.getString(info, "userDomainSecret", "");
        String ssid = ParamsValueUtils.getString(info, "ssid", "");
        String resetPswStid = ParamsValueUtils.getString(info, "resetPswStid", "");
        String loginStid = ParamsValueUtils.getString(info, "loginStid", "");
        String registerStid = ParamsValueUtils.getString(info, "registerStid", "");
        String cancelStid = ParamsValueUtils.getString(info, "cancelStid", "");
        String eaid = ParamsValueUtils.getString(info, "eaid", "");
        String resetPswEtid = ParamsValueUtils.getString(info, "resetPswEtid", "");
        String registerEtid = ParamsValueUtils.getString(info, "registerEtid", "");
        String cancelEtid = ParamsValueUtils.getString(info, "cancelEtid", "");
        if(!TextUtils.isEmpty(ssid)) {
            GlobalConfig.SSID = ssid;
        }
        if(!TextUtils.isEmpty(resetPswStid)) {
            GlobalConfig.STID_RESET_PASSWORD = resetPswStid;
        }
        if(!TextUtils.isEmpty(loginStid)) {
            GlobalConfig.STID_LOGIN = loginStid;
        }
        if(!TextUtils.isEmpty(registerStid)) {
            GlobalConfig.STID_REGISTER = registerStid;
        }
        if(!TextUtils.isEmpty(cancelStid)) {
            GlobalConfig.Account_Cancellation = cancelStid;
        }
        if(!TextUtils.isEmpty(eaid)) {
            GlobalConfig.EAID = eaid;
        }
        if(!TextUtils.isEmpty(registerEtid)) {
            GlobalConfig.ETID_REGISTER = registerEtid;
        }
        if(!TextUtils.isEmpty(resetPswEtid)) {
            GlobalConfig.ETID_RESET_PASSWORD = resetPswEtid;
        }
        if(!TextUtils.isEmpty(cancelEtid)) {
            GlobalConfig.ETID_DELETE_ACCOUNT = cancelEtid;
        }

        // Unlike the strings, serviceType is applied on every call, as 0 when the key is absent.
        // It is set before baseUrl and webSocketUrl are written.
        int serviceType = ParamsValueUtils.getInt(info, "serviceType", 0);
        QuecCommonManager.getInstance().configServiceType(serviceType);
        if (!TextUtils.isEmpty(baseUrl)) {
            GlobalConfig.BASE_BASE_URL = baseUrl;
        }
        if (!TextUtils.isEmpty(webSocketUrl)) {
            GlobalConfig.WEB_SOCKET = webSocketUrl;
        }
        if (!TextUtils.isEmpty(userDomain)) {
            QuecCommonManager.getInstance().configUserDomain(userDomain);
        }
        if (!TextUtils.isEmpty(userDomainSecret)) {
            QuecCommonManager.getInstance().configDomainSecret(userDomainSecret);
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
