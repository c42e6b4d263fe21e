/*
 * Handles a tap on guest mode by filtering out repeated taps, optionally showing a consent dialog,
 * and then sending the user to either the one-key login screen or the normal login flow. The
 * one-key screen is chosen only when the OEM config has an id or key, the SIM is ready with a
 * country code, the network is available and mobile data is enabled. The handler and the last tap
 * time are shared object state, and the handler is set through setLoginHandler.
 */
package com.galrenex.business.guest.mode

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import app.route.RouteManager
import FenvoZa.LoginNavigator
import com.galrenex.basic.common.utils.NetworkUtils
import com.galrenex.oem.config.QuecOemAppConfig
import guestmode.ConsentDialog
import java.lang.reflect.InvocationTargetException

/**
 * 游客模式管理类
 */
object GuestModeManager {

    // 登录事件处理
    private var loginHandler: ConsentDialog? = null

    /**
     * 用户点击 Guest 模式
     */
    fun onGuestClick(activity: FragmentActivity) {
        val now = System.currentTimeMillis()
        // Taps less than 800 ms apart are ignored. For example, taps at 1000 and 1500 ms mean the
        // second one is dropped.
        if (now - lastClickTime < 800) return
        lastClickTime = now
        if (loginHandler == null) {
            startOneKeyOrLogin(activity)
        }else{
            // The dialog's first callback continues to login, and the second does nothing.
            loginHandler?.showDialog(activity,
                { startOneKeyOrLogin(activity) },
                { }
            )
        }
    }

    fun setLoginHandler(handler: ConsentDialog?) {
        loginHandler = handler
    }


    private var lastClickTime = 0L

    private fun startOneKeyOrLogin(activity: FragmentActivity) {

        val onekeyLoginAppIdAndroid = QuecOemAppConfig.thirdPlatform.onekeyLoginAppIdAndroid
        val onekeyLoginAppKeyAndroid = QuecOemAppConfig.thirdPlatform.onekeyLoginAppKeyAndroid
        val hasInternet =  NetworkUtils.isNetworkAvailable(activity)
        if ((onekeyLoginAppIdAndroid.isNotEmpty() || onekeyLoginAppKeyAndroid.isNotEmpty())
            && isSimReady(activity)
            && hasInternet
            && isDataEnabled(activity)
        ) {
            RouteManager.getInstance().navigate(
                activity, "one_key_login_activity", Bundle()
            )
        } else {
            LoginNavigator.getInstance().jumpLoginFromGuest(activity, true)
        }

    }


    private fun isDataEnabled(context: Context): Boolean {
        val tm =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        return try {
            // getDataEnabled is looked up and called by reflection. A missing method, an access or
            // invocation failure, or a non-Boolean result all count as data disabled.
            val method = tm.javaClass.getDeclaredMethod("getDataEnabled")
            (method.invoke(tm) as? Boolean) ?: false
        } catch (ignored: NoSuchMethodException) {
            false
        } catch (ignored: IllegalAccessException) {
            false
        } catch (ignored: InvocationTargetException) {
            false
        }
    }


    private fun isSimReady(context: Context): Boolean {
        val tm =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        return when {
            // A SIM is treated as ready only in SIM_STATE_READY with a non-empty country code.
            tm.simState != TelephonyManager.SIM_STATE_READY -> false
            tm.simCountryIso.isNullOrEmpty() -> false
            else -> true
        }
    }
}
