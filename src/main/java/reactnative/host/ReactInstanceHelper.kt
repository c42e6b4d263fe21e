/*
 * Builds a ReactInstanceManager attached to an activity for a bundle described by QuecBundleInfo.
 * The host service is looked up on each call until it is found, and is then cached. The package
 * list is filled once, with MainReactPackage first followed by the host's packages, and every
 * later build reuses it. Debug bundles load from info.path over the network with developer support
 * and are cached into a file in the app's files directory. Release bundles load from a file path,
 * and their JS exceptions go to the listener. Any exception during building gives null.
 */
package reactnative.host

import android.app.Activity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.business.panel.bean.QuecBundleInfo
import app.reactnative.ReactNativeHost2
import logger.Logger2
import service.locator.ServiceManager
import java.io.File

object ReactInstanceHelper {

    private var rnApiService: ReactNativeHost2? = null

    private const val TAG = "QuecReactInstanceManager"

    /**
     * Filled only while empty. If the host is missing on the first call, the list keeps only
     * MainReactPackage, and host packages are never added later.
     */
    private val solsaRa: MutableList<ReactPackage> = mutableListOf()

    /**
     * Logs the exception message and then forwards the exception to the listener, if there is one.
     */
    private fun handleJsException(errorListener: ErrorListener?, e: Exception) {
        Logger2.w(TAG, "JSExceptionHandler: " + e.message)
        errorListener?.onError(e)
    }

    fun createReactInstanceManager(
        activity: Activity,
        info: QuecBundleInfo,
        errorListener: ErrorListener?
    ): ReactInstanceManager? {
        if (rnApiService == null) {
            rnApiService = ServiceManager.getInstance()
                .getService(QuecBaseApp.getInstance(), "quec_rn_api_service") as ReactNativeHost2?
        }

        // The host is resumed on every call, before any packages are collected.
        rnApiService?.onHostResume()
        if (solsaRa.isEmpty()) {
            solsaRa.add(MainReactPackage())
            if (rnApiService != null) {
                val thirdPackageList: List<ReactPackage> = rnApiService!!.getPackages()
                Logger2.i(TAG, "thirdPackageList size: ${thirdPackageList.size}")
                solsaRa.addAll(thirdPackageList)
            } else {
                Logger2.w(TAG, "rnApiService is null")
            }
        }
        try {
            return if (info.isDebug) {
                val bundleDestinationPath = activity.filesDir
                    .toString() + File.separator + "ReactNativeDevBundle.js"
                val file = File(bundleDestinationPath)
                if (!file.exists()) {
                    file.createNewFile()
                }
                ReactInstanceManager.builder()
                    .setApplication(QuecBaseApp.getApplication())
                    .setCurrentActivity(activity)
                    .addPackages(solsaRa)
                    .setUseDeveloperSupport(true)
                    .setJSBundleLoader(
                        JSBundleLoader.createCachedBundleFromNetworkLoader(
                            info.path,
                            bundleDestinationPath
                        )
                    )
                    .setJSMainModulePath(info.modulePath)
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build()
            } else {
                // Only this branch installs the JS exception handler, so errorListener is never
                // called for debug bundles.
                ReactInstanceManager.builder()
                    .setApplication(QuecBaseApp.getApplication())
                    .setCurrentActivity(activity)
                    .addPackages(solsaRa)
                    .setJSBundleFile(info.path)
                    .setJSMainModulePath(info.modulePath)
                    .setJSExceptionHandler { e -> handleJsException(errorListener, e) }
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build()
            }
        } catch (e: Exception) {
            Logger2.w(TAG, "getReactInstanceManager fail")
            Logger2.w(TAG, e.message)
            return null
        }
    }
}
