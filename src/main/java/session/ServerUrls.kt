package session

/**
 * The cloud addresses: the REST base and WebSocket URLs that the start (VelbeFen) sets, and each
 * service's root under the base, `{base}/v2/{service}`, to which callers add `/enduserapi/{op}`.
 * Kotlin callers read some both as property and as getter, hence the renamed accessors.
 */
object ServerUrls {
    var baseUrl: String = ""
        @JvmName("baseUrlValue") get
        @JvmName("updateBaseUrl") set
    @JvmStatic var wsUrl: String = ""
    @JvmStatic var southWsUrl: String = ""
    @JvmStatic var bootstrapUrl: String = ""
    /** The SaaS URL of the network settings. */
    @JvmStatic var endUserToken: String = ""
    /** The bootstrap path of the network settings. */
    @JvmStatic var dataStorageToken: String = ""
    /** The bootstrap token of the network settings (also set as quechubToken). */
    @JvmStatic var hubToken: String = ""
    @JvmStatic var quechubToken: String
        get() = hubToken
        set(value) {
            hubToken = value
        }

    val bindingUrl: String
        @JvmName("bindingUrlValue") get() = service("binding")
    val quotaUrl: String
        @JvmName("quotaUrlValue") get() = service("quota")
    val domainSecret: String
        @JvmName("domainSecretValue") get() = UserSession.getInstance().domainSecret

    private fun service(name: String) = "$baseUrl/v2/$name"

    @JvmStatic fun getBaseUrl() = baseUrl
    @JvmStatic fun getBindingUrl() = bindingUrl
    @JvmStatic fun getQuotaUrl() = quotaUrl
    @JvmStatic fun getDomainSecret(): String = domainSecret
    @JvmStatic fun getUserDomain(): String = UserSession.getInstance().userDomain
    @JvmStatic fun getFamilyUrl() = service("family")
    @JvmStatic fun getDevicegroupUrl() = service("devicegroup")
    @JvmStatic fun getGroupDeviceUrl() = service("devicegroup")
    @JvmStatic fun getEndUserUrl() = service("enduser")
    @JvmStatic fun getEnduserUrl() = service("enduser")
    @JvmStatic fun getCategoryUrl() = service("category")
    @JvmStatic fun getCronJobUrl() = service("cronjob")
    @JvmStatic fun getDataStorageUrl() = service("datastorage")
    @JvmStatic fun getHubUrl() = service("quechub")
    @JvmStatic fun getI18nUrl() = service("i18n")
    @JvmStatic fun getSpeechAuthUrl() = service("speechauth")
    @JvmStatic fun getWeatherUrl() = service("weather")
}
