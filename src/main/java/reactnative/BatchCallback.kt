package reactnative

import android.app.Application
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

/**
 * The application's React Native host. An open panel publishes one holding the packages and the
 * instance manager it built, and the application then answers with that one.
 */
open class BatchCallback(application: Application) : ReactNativeHost(application) {
    private var reactPackages: List<ReactPackage> = emptyList()
    private var instanceManager: ReactInstanceManager? = null

    fun setPackages(packages: List<ReactPackage>) {
        reactPackages = packages
    }

    fun setInstanceManager(manager: ReactInstanceManager?) {
        instanceManager = manager
    }

    override fun getReactInstanceManager(): ReactInstanceManager =
        instanceManager ?: super.getReactInstanceManager()

    override fun hasInstance(): Boolean = instanceManager != null || super.hasInstance()

    override fun getUseDeveloperSupport(): Boolean = false

    override fun getPackages(): List<ReactPackage> = reactPackages
}
