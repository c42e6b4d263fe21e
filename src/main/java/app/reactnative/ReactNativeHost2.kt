package app.reactnative

import com.facebook.react.ReactPackage
import provider.BaseCallback

/**
 * The app's side of the React Native host, registered under "quec_rn_api_service": the native
 * packages every panel instance is built with, and the host's resume and pause hooks.
 */
interface ReactNativeHost2 : BaseCallback {
    fun getPackages(): List<ReactPackage>

    fun onHostResume()

    fun onHostPause()
}
