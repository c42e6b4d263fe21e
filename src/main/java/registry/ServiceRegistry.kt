package registry

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's shared services by their interface (the HTTP engine with its OkHttp client, the user API) and the
 * headers sent with every cloud request. The start registers the services; the Application sets the headers.
 */
object ServiceRegistry {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /** appId, appVersion and appSystemType, as set by the Application from the app config. */
    @JvmStatic
    val headers: MutableMap<String, String> = ConcurrentHashMap()

    @JvmStatic
    fun getInstance(): ServiceRegistry = this

    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    /** The service registered for type, or null when none is. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getService(type: Class<T>): T = services[type] as T
}
