/*
 * Starts the app's shared SDK layer and points it at one of three regional cloud back ends. start
 * runs the one-time initSdk, records the service type on the user session, then passes a fixed set
 * of endpoints and identifiers for the chosen region to setConfigInfo. setConfigInfo copies them
 * into the in-memory ServerUrls and UserSession singletons and into ConfigStore. Network-status
 * tracking begins two seconds after initialization, through a delayed task that mirrors
 * connectivity into a preference.
 */
package app.velbefen

import android.app.Application
import app.appinfo.AppConfigHolder
import cloud.CloudServiceType
import app.config.ConfigStore
import app.core.OtaStateListener
import session.ServerUrls
import session.UserSession
import errors.ErrorTranslator
import logger.Logger
import KeyValueStore.PreferenceHelper
import app.brirovex.AppModuleLoader
import com.galrenex.app.device.utils.DeviceServiceManager
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.NetworkUtils
import com.galrenex.basic.common.utils.ThreadUtils

object VelbeFen {
    /**
     * Guards initSdk so component setup runs once per process. Later start calls skip it but still
     * rewrite the regional configuration.
     */
    private var initialized = false
    private var cloudServiceType = CloudServiceType.QuecCloudServiceTypeChina

    /**
     * Registers a connectivity callback that stores the latest online state under the "isOnline"
     * preference key. It is called only from the delayed task in initSdk, after PreferenceHelper
     * has been initialized.
     */
    private fun initialize(applicationContext: Application) {
        NetworkUtils.addListener(object : NetworkUtils.NetworkStatusCallback {
            override fun onResult(isOnline: Boolean) {
                PreferenceHelper.getInstance().putBoolean("isOnline", isOnline);
            }
        }, applicationContext)
    }

    /**
     * 参数设置
     */
    private fun setConfigInfo(
        baseUrl: String,
        webSocketUrl: String,
        webSocketV2Url: String,
        saasUrl: String,
        bootstrapPath: String,
        bootstrapToken: String,
        bootstrapUrl: String,
        userDomain: String,
        userDomainSecret: String,
        ssid: String,
        resetPswStid: String,
        loginStid: String,
        registerStid: String,
        cancelStid: String,
        eaid: String,
        resetPswEtid: String,
        registerEtid: String,
        cancelEtid: String,
    ) {
        // The log includes the URLs and user domain but leaves out userDomainSecret,
        // bootstrapToken and the id strings.
        Logger.log(
            "QuecVelbeFen",
            "setConfigInfo baseUrl:$baseUrl" +
                    " , webSocketUrl:$webSocketUrl" +
                    " , webSocketV2Url:$webSocketV2Url" +
                    " , saasUrl:$saasUrl" +
                    " , bootstrapPath:$bootstrapPath" +
                    " , bootstrapUrl:$bootstrapUrl" +
                    " , userDomain:$userDomain"
        )
        // In-memory values for the session layer. bootstrapPath, bootstrapToken and bootstrapUrl
        // are set only here and are never written to ConfigStore.
        ServerUrls.baseUrl = baseUrl
        ServerUrls.wsUrl = webSocketUrl
        ServerUrls.southWsUrl = webSocketV2Url
        ServerUrls.endUserToken = saasUrl
        ServerUrls.dataStorageToken = bootstrapPath
        ServerUrls.hubToken = bootstrapToken
        ServerUrls.bootstrapUrl = bootstrapUrl
        // Domain and secret are kept on the session and, below, in ConfigStore.
        UserSession.getInstance().domainSecret = userDomainSecret
        UserSession.getInstance().userDomain = userDomain

        //写入配置存储
        ConfigStore.getInstance().setBaseUrl(baseUrl)
        ConfigStore.getInstance().setWebSocketUrl(webSocketUrl)
        ConfigStore.getInstance().setWebSocketV2Url(webSocketV2Url)
        ConfigStore.getInstance().setSaasUrl(saasUrl)
        ConfigStore.getInstance().setUserDomain(userDomain)
        ConfigStore.getInstance().setUserDomainSecret(userDomainSecret)

        // From here on the identifiers go to ConfigStore only; none of them is copied into
        // ServerUrls or UserSession.
        ConfigStore.getInstance().setSsid(ssid)
        ConfigStore.getInstance().setResetPswStid(resetPswStid)
        ConfigStore.getInstance().setLoginStid(loginStid)
        ConfigStore.getInstance().setRegisterStid(registerStid)
        ConfigStore.getInstance().setCancelStid(cancelStid)

        ConfigStore.getInstance().setEaid(eaid)
        ConfigStore.getInstance().setResetPswEtid(resetPswEtid)
        ConfigStore.getInstance().setRegisterEtid(registerEtid)
        ConfigStore.getInstance().setCancelEtid(cancelEtid)
    }

    /**
     * 公有SDK初始化
     */
    private fun initSdk(application: Application) {
        // The flag is set before any init call, so if a call below throws, a later start will not
        // retry the setup.
        if (initialized) return
        initialized = true

        // The application context is handed to the base app holder before the other modules are
        // initialized.
        QuecBaseApp.setContext(application)
        //存储信息初始化
        PreferenceHelper.getInstance().init(application)

        //应用模块加载
        AppModuleLoader.getInstance().init(application)

        //OTA升级
        OtaStateListener.init(application);

        //初始化错误服务码
        ErrorTranslator.getInstance().init(application);

        //初始化app信息
        AppConfigHolder.init(application)

        //设备服务初始化
        DeviceServiceManager.getInstance().init(application)

        // 初始化网络状态监听器
        ThreadUtils.runDelayed(2000L) {
            // Runs two seconds later, so connectivity changes in the first two seconds after
            // startup are not recorded by this listener.
            initialize(application)
        }
    }

    /**
     * 初始化内部SDK
     */
    fun start(
        application: Application,
        userDomain: String,
        userDomainSecret: String,
        cloudServiceType: CloudServiceType,
    ) {
        //初始化公有SDK
        initSdk(application)

        // Written before the region switch, so the service type is updated even for a value with
        // no branch below.
        UserSession.getInstance().serviceType = cloudServiceType.value;

        // Each branch passes arguments in the same order. The bootstrap path is identical in all
        // three, while URLs and most id strings differ per region.
        when (cloudServiceType) {
            CloudServiceType.QuecCloudServiceTypeChina -> {
                setConfigInfo(
                    "https://iot-api.cn-cloud.example",
                    "wss://iot-ws.global-cloud.example/ws/v1",
                    "wss://iot-south.cn-cloud.example:8443/ws/v2",
                    "https://one-api.saas-cloud.example/",
                    "/v1/bootstrap/mcc/addr",
                    "BOOTSTRAP_TOKEN_PLACEHOLDER",
                    "https://aiot-bootstrap.global-cloud.example",
                    userDomain,
                    userDomainSecret,
                    "C1",
                    "C1",
                    "C2",
                    "C3",
                    "C7",
                    "C1",
                    "C2",
                    "C1",
                    "C5"
                )
            }

            // Arguments map positionally onto setConfigInfo's parameters, so reordering either
            // side swaps values such as the stid and etid entries without any error.
            CloudServiceType.QuecCloudServiceTypeNorthAmerica -> {
                setConfigInfo(
                    "https://iot-api.us-cloud.example",
                    "wss://ws.us-cloud.example/ws/v1",
                    "wss://iot-south.na-cloud.example:8443/ws/v2",
                    "https://one-api.na-cloud.example/",
                    "/v1/bootstrap/mcc/addr",
                    "BOOTSTRAP_TOKEN_PLACEHOLDER",
                    "https://iot-bootstrap.na-cloud.example",
                    userDomain,
                    userDomainSecret,
                    "C1",
                    "U6",
                    "U5",
                    "U4",
                    "U8",
                    "U1",
                    "U1",
                    "U2",
                    "U5"
                )
            }

            CloudServiceType.QuecCloudServiceTypeEurope -> {
                setConfigInfo(
                    "https://iot-api.eu-cloud.example",
                    "wss://iot-ws.eu-cloud.example/ws/v1",
                    "wss://iot-south.eu-cloud.example:8443/ws/v2",
                    "https://euone-api.saas-cloud.example/",
                    "/v1/bootstrap/mcc/addr",
                    "BOOTSTRAP_TOKEN_PLACEHOLDER",
                    "https://aiot-bootstrap.global-cloud.example",
                    userDomain,
                    userDomainSecret,
                    "C1",
                    "C4",
                    "C5",
                    "C6",
                    "C8",
                    "E1",
                    "E1",
                    "E2",
                    "E5"
                )
            }

            else -> {}
        }
    }
}
