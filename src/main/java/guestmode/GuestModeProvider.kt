package guestmode

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import provider.BaseCallback

/**
 * Interface untuk provider yang handle guest mode.
 *
 * Di-resolve lewat service name "service_guest_mode".
 */
abstract class GuestModeProvider : BaseCallback {

    /**
     * No-op default, so subclasses need not override it. Instances are looked up under
     * "service_guest_mode", and GuestModeGate casts the result to this type, so a service of
     * another type registered there resolves to null.
     */
    override fun init(context: Context) {
    }

    /**
     * Membuat Welcome Fragment.
     * @return Welcome Fragment.
     */
    abstract fun createWelcomeFragment(): Fragment

    /**
     * Membuat Settings Fragment.
     * @return Settings Fragment.
     */
    abstract fun createSettingsFragment(): Fragment

    /**
     * Membuat Privacy Fragment.
     * @return Privacy Fragment.
     */
    abstract fun createPrivacyFragment(): Fragment

    /**
     * Cek apakah Guest Mode enabled.
     * @return true jika Guest Mode enabled
     */
    abstract fun isEnabled(): Boolean

    /**
     * Set consent handler untuk consent dialog flow.
     *
     * @param handler ConsentDialog implementation
     */
    abstract fun setConsentHandler(handler: ConsentDialog)

    /**
     * Tampilkan consent dialog.
     *
     * @param activity FragmentActivity untuk show dialog
     */
    abstract fun showConsent(activity: FragmentActivity)
}
