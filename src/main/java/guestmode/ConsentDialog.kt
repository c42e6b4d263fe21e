package guestmode

import androidx.fragment.app.FragmentActivity

/**
 * Handler untuk consent dialog.
 * Implementasi bisa di-set via [GuestModeGate.setConsentHandler].
 */
interface ConsentDialog {
    /**
     * The outcome is reported only through the two callbacks; nothing is returned.
     */
    fun showDialog(
        activity: FragmentActivity,
        onAgree: Function0<Unit>,
        onDisagree: Function0<Unit>
    )
}
