/*
 * Shows a centred warning popup with a title, an optional content line and a confirm button, set
 * not to dismiss on outside touches. The setters chain by returning this, but they only act once
 * onViewCreated has bound the view. The confirm click goes to whichever listener is stored at the
 * moment of the click.
 */
package com.galrenex.business.scene.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.basic.ui.R.string
import com.galrenex.business.scene.R.layout
import com.galrenex.business.scene.databinding.QuecSceneWarnPopBinding
import razerdp.basepopup.BasePopupWindow

class WarnDialog(context: Context) : BasePopupWindow(context) {

    /**
     * Stays null until onViewCreated binds the view, so setters called before then change nothing
     * because of the safe calls.
     */
    private var binding: QuecSceneWarnPopBinding? = null
    /**
     * This is read only when the confirm button is clicked, so a listener set after binding still
     * takes effect; while it is null, clicks do nothing.
     */
    private var clickListener: View.OnClickListener? = null

    init {
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        setContentView(layout.quec_scene_warn_pop)
        setPopupGravity(Gravity.CENTER)
    }

    fun setContent(content: String?): WarnDialog {
        val txtContent = binding?.contentText
        // Null or blank text, such as "  ", hides the content line instead of leaving an empty
        // gap; the text is still assigned afterwards.
        if (content.isNullOrBlank()) {
            txtContent?.visibility = View.GONE
        } else {
            txtContent?.visibility = View.VISIBLE
        }
        txtContent?.text = content

        return this
    }

    fun setTitle(content: String?): WarnDialog {
        binding?.titleText?.text = content
        return this
    }


    fun setOnSureClickListener(l: View.OnClickListener): WarnDialog {
        clickListener = l
        return this
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = QuecSceneWarnPopBinding.bind(contentView)
        bindSureClick()
    }

    private fun bindSureClick() {
        // The !! holds because this runs right after bind in onViewCreated.
        ViewClickUtils.setDebouncedClickListener(binding!!.confirmText) {
            clickListener?.onClick(it)
        }
    }

    fun setSureText(content: String?): WarnDialog {
        val txtContent = binding?.confirmText
        // Null or blank falls back to the shared quec_sure string, so this method never leaves the
        // button label empty.
        if (content.isNullOrBlank()) {
            txtContent?.text = getContext().getString(string.quec_sure)
        } else {
            txtContent?.text = content
        }

        return this
    }
}
