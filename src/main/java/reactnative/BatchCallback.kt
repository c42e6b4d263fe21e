package reactnative

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

/**
 * The application's React Native host (ReactApplication.getReactNativeHost); the device panel hands in the one
 * it builds through QuecBaseApp.setReactNativeHost.
 */
open class BatchCallback(application: Application) : ReactNativeHost(application) {
    override fun getUseDeveloperSupport(): Boolean = false

    override fun getPackages(): List<ReactPackage> = emptyList()
}
