package guestmode

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import service.locator.ServiceManager

/**
 * Gate untuk Guest Mode (singleton).
 *
 * Object ini sebagai accessor untuk [GuestModeProvider] yang di-resolve
 * lewat service registry. Semua method return null/false atau tidak
 * melakukan apa-apa jika provider tidak bisa di-resolve.
 */
object GuestModeGate {

    /**
     * Resolve GuestModeProvider dari service registry.
     *
     * @param context Context aplikasi
     * @return GuestModeProvider jika berhasil di-resolve, null otherwise
     */
    private fun resolveProvider(context: Context): GuestModeProvider? {
        // runCatching turns a failed lookup, a null service or a wrong-typed service (the cast
        // throws) into null, so resolution never throws to callers.
        return runCatching {
            // The lookup is repeated on every gate call; nothing is cached here.
            ServiceManager.getInstance()
                .getService(context, "service_guest_mode") as GuestModeProvider
        }.getOrNull()
    }

    /**
     * Dapatkan Welcome Fragment.
     *
     * @param context Context aplikasi
     * @return Fragment dari provider, null jika provider tidak di-resolve
     */
    @JvmStatic
    fun getWelcomeFragment(context: Context): Fragment? {
        // Only resolution failures become null; exceptions thrown by the provider itself still
        // propagate.
        return resolveProvider(context)?.createWelcomeFragment()
    }

    /**
     * Dapatkan Settings Fragment.
     *
     * @param context Context aplikasi
     * @return Fragment dari provider, null jika provider tidak di-resolve
     */
    @JvmStatic
    fun getSettingsFragment(context: Context): Fragment? {
        return resolveProvider(context)?.createSettingsFragment()
    }

    /**
     * Dapatkan Privacy Fragment.
     *
     * @param context Context aplikasi
     * @return Fragment dari provider, null jika provider tidak di-resolve
     */
    @JvmStatic
    fun getPrivacyFragment(context: Context): Fragment? {
        return resolveProvider(context)?.createPrivacyFragment()
    }

    /**
     * Cek apakah Guest Mode enabled.
     *
     * @param context Context aplikasi
     * @return true jika Guest Mode enabled, false otherwise atau not resolved
     */
    @JvmStatic
    fun isGuestMode(context: Context): Boolean {
        // An unresolved provider reads as disabled.
        return resolveProvider(context)?.isEnabled() ?: false
    }

    /**
     * Tampilkan consent dialog.
     *
     * @param context Context aplikasi
     * @param activity FragmentActivity untuk show dialog
     */
    @JvmStatic
    fun showConsent(context: Context, activity: FragmentActivity) {
        // Does nothing, without any signal, when no provider resolves.
        resolveProvider(context)?.showConsent(activity)
    }

    /**
     * Set consent handler di provider.
     *
     * @param context Context aplikasi
     * @param handler ConsentDialog implementation
     */
    @JvmStatic
    fun setConsentHandler(context: Context, handler: ConsentDialog) {
        // The handler is dropped without notice when no provider resolves.
        resolveProvider(context)?.setConsentHandler(handler)
    }
}
