/*
 * Shows a non-cancelable agreement dialog whose body joins several localized strings and turns the
 * two document names inside it into clickable, colored, bold links. setCallback must run before
 * the dialog is created, because onCreateDialog reads its flags, first in bindText for the button
 * labels and then in bindActions for guest visibility and click handling. onStart then sizes the
 * window to the screen width minus side margins. Each button dismisses the dialog first and then
 * calls the matching callback method, if a callback was set.
 */
package com.galrenex.business.quecMain.view

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.business.quecMain.R
import com.galrenex.business.quecMain.databinding.QuecMainDialogAgreementBinding
import linktext.ClickableLinkMovement
import privacy.policy.PrivacyPolicyLinkSpans

class QuecAgreementDialogFragment : DialogFragment() {
    private var callback: AgreementCallback? = null
    private var showGuestEntry = false
    private var isFirstLoad = false

    interface AgreementCallback {
        fun onAgree()
        fun onDisagree()
        fun onGuest()
    }

    /**
     * The two flags are read only when the dialog is built, so later calls do not change an open
     * dialog. They are kept only in fields and are not written to the saved-state bundle.
     */
    fun setCallback(callback: AgreementCallback, showGuestEntry: Boolean, isFirstLoad: Boolean) {
        this.callback = callback
        this.showGuestEntry = showGuestEntry
        this.isFirstLoad = isFirstLoad
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity: FragmentActivity = requireActivity()
        val dialog = Dialog(activity, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog)
        // Back presses and outside touches do not close the dialog, so only the three buttons
        // close it.
        isCancelable = false
        val binding: QuecMainDialogAgreementBinding =
            QuecMainDialogAgreementBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(binding.getRoot())
        bindText(activity, binding)
        bindActions(binding)
        return dialog
    }

    private fun bindText(context: Context, binding: QuecMainDialogAgreementBinding) {
        val title: String = context.getString(R.string.quec_important_tip)
        val prefix: String = context.getString(R.string.quec_warning_content1, context.getString(R.string.app_name))
        val docUserPrivacy: String = context.getString(R.string.quec_login_user_privacy)
        val middle: String = context.getString(R.string.quec_warning_and)
        val docPrivacy: String = context.getString(R.string.quec_login_privacy)
        val suffix: String = context.getString(R.string.quec_warning_content2)
        // Example: if prefix is "Read " and docUserPrivacy is "Terms", the Terms link covers
        // indices 5 to 10.
        val content = prefix + docUserPrivacy + middle + docPrivacy + suffix
        val spannableString = SpannableString(content)

        // indexOf returns the first match, so the span lands inside prefix if that text also
        // appears there. A missing text gives -1, which coerceAtLeast clamps to 0.
        val userPrivacyStart: Int = content.indexOf(docUserPrivacy).coerceAtLeast(0)
        val privacyStart: Int = content.indexOf(docPrivacy).coerceAtLeast(0)
        val userPrivacyEnd = userPrivacyStart + docUserPrivacy.length
        val privacyEnd = privacyStart + docPrivacy.length

        val linkSpans = PrivacyPolicyLinkSpans
        // Each type key gets its own span, so each link can open a different document.
        val serviceSpan = linkSpans.createTypeSpan(context, "SERVICE", null)
        val privacySpan = linkSpans.createTypeSpan(context, "PRIVACY", null)

        spannableString.setSpan(serviceSpan, userPrivacyStart, userPrivacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Style colors
        val linkColor: Int = ContextCompat.getColor(context, com.galrenex.ui.config.R.color.M0)
        spannableString.setSpan(ForegroundColorSpan(linkColor), userPrivacyStart, userPrivacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(linkColor), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Bold links
        val boldStyle = StyleSpan(Typeface.BOLD)
        // A separate StyleSpan is needed for each range. Calling setSpan again with the same span
        // object moves it to the new range, so reusing boldStyle would leave the first link
        // unbolded.
        spannableString.setSpan(boldStyle, userPrivacyStart, userPrivacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.titleText.text = title
        binding.contentText.text = spannableString
        // Without this movement method, taps on the clickable spans are not dispatched.
        binding.contentText.movementMethod = ClickableLinkMovement.getInstance()

        // Update buttons text
        val disagreeText: Int
        val agreeText: Int
        // The plain agree/disagree labels are used when either flag is true, for example on first
        // load. They fall back to the warning wording only when both flags are false.
        if (isFirstLoad || showGuestEntry) {
            agreeText = R.string.quec_agree
            disagreeText = R.string.quec_disagree
        } else {
            agreeText = R.string.quec_warning_agree
            disagreeText = R.string.quec_warning_disagree
        }

        binding.agreeButton.text = context.getString(agreeText)
        binding.disagreeButton.text = context.getString(disagreeText)
        binding.guestButton.text = context.getString(R.string.quec_guest)
    }

    private fun bindActions(binding: QuecMainDialogAgreementBinding) {
        // GONE removes the button from the layout, so the remaining buttons take up its space.
        binding.guestButton.visibility = if (showGuestEntry) View.VISIBLE else View.GONE

        binding.agreeButton.setOnClickListener { view: View? ->
            dismiss()
            callback?.onAgree()
        }

        binding.disagreeButton.setOnClickListener { view: View? ->
            dismiss()
            callback?.onDisagree()
        }

        binding.guestButton.setOnClickListener { view: View? ->
            dismiss()
            callback?.onGuest()
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                val dm = window.context.resources.displayMetrics
                // Example: on a 1080 px wide screen at density 3, the margin is 96 px, so the
                // width is 1080 - 192 = 888 px.
                val margin: Int = DisplayUtils.dpToPx(window.context, 32f)
                // 左右各留出 margin 的间距
                val width = dm.widthPixels - (margin * 2)
                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.CENTER)
            }
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "QuecAgreementDialogFragment")
    }

    companion object
}
