/*
 * Connects guest mode to the GuestModeProvider contract. The mode is enabled only when the stored
 * isLogin flag is false and the OEM config supports guest mode. Each fragment factory returns a
 * new guest screen, and consent requests and consent handlers are passed to GuestModeManager.
 */
package com.galrenex.business.guest.mode

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrenex.business.guest.mode.home.QuecGuestHomeFragment
import com.galrenex.business.guest.mode.my.QuecGuestMyFragment
import com.galrenex.business.guest.mode.smart.QuecGuestSmartFragment
import com.galrenex.oem.config.QuecOemAppConfig
import guestmode.ConsentDialog
import guestmode.GuestModeProvider
import KeyValueStore.PreferenceHelper

class GuestModuleImpl : GuestModeProvider() {


    override fun isEnabled(): Boolean =

        !PreferenceHelper.getInstance().getBoolean("isLogin", false)&& QuecOemAppConfig.business.isSupportGuestMode

    override fun setConsentHandler(handler: ConsentDialog) {
        GuestModeManager.setLoginHandler(handler)
    }

    override fun createWelcomeFragment(): Fragment =
        QuecGuestSmartFragment()

    override fun createSettingsFragment(): Fragment =
        QuecGuestHomeFragment()

    override fun createPrivacyFragment(): Fragment =
        QuecGuestMyFragment()

    /**
     * Goes through the same tap filter and consent dialog as a direct guest tap.
     */
    override fun showConsent(activity: FragmentActivity) {
        GuestModeManager.onGuestClick(activity)
    }

}
