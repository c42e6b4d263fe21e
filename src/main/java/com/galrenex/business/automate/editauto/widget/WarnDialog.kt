/*
 * Shows a centred popup with a title, optional content text and a confirm button, and it cannot be
 * dismissed by touching outside. The view binding only exists after onViewCreated, which also
 * wires the confirm button to forward debounced clicks to whatever listener setOnSureClickListener
 * last stored. The setters return the dialog for chaining and change no views while binding is
 * still null. The listener can be set at any time because it is read at click time.
 */
package com.galrenex.business.automate.editauto.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import com.galrenex.basic.common.utils.setDebouncedClickListener
import com.galrenex.basic.ui.R.string
import com.galrenex.business.automate.R
import com.galrenex.business.automate.databinding.QuecAutoWarnPopBinding
import razerdp.basepopup.BasePopupWindow

class WarnDialog(
    context: Context
) : BasePopupWindow(context) {
    private var clickListener: View.OnClickListener? = null

    private var binding: QuecAutoWarnPopBinding? = null

    init {
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        setContentView(R.layout.quec_auto_warn_pop)
        setPopupGravity(Gravity.CENTER)
    }

    private fun bindSureClick() {
        binding!!.tvSure.setDebouncedClickListener {
            this@WarnDialog.clickListener?.onClick(it)
        }
    }

    /**
     * A null or blank value hides the content view, and any other value shows it. The text is
     * assigned either way.
     */
    fun setContent(content: String?): WarnDialog {
        binding?.tvContent?.takeIf {
            !content.isNullOrBlank()
        }?.visibility = View.VISIBLE
        binding?.tvContent?.takeIf {
            content.isNullOrBlank()
        }?.visibility = View.GONE
        binding?.tvContent?.text = content

        return this
    }

    fun setTitle(content: String?): WarnDialog {
        binding?.tvTitle?.text = content
        return this
    }

    fun setOnSureClickListener(l: View.OnClickListener): WarnDialog {
        this.clickListener = l
        return this
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = QuecAutoWarnPopBinding.bind(contentView)
        bindSureClick()
    }

    fun setSureText(content: String?): WarnDialog {
        binding?.tvSure?.takeIf { !content.isNullOrBlank() }?.text = content
        // A null or blank label falls back to the shared confirm string.
        binding?.tvSure?.takeIf { content.isNullOrBlank() }?.text = getContext().getString(string.quec_sure)
        return this
    }
}
