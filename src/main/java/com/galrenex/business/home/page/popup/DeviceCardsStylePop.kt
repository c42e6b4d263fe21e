/*
 * Popup that lets the user pick one of three device card sizes, coded 0 for small, 1 for centre
 * and 2 for big. The host stores the current code with setCardStyle, and onShowing marks the
 * matching option each time the popup appears. A tap marks the tapped option, passes its code to
 * the listener set by setSelectionListener, and closes the popup. Selection is shown through the
 * isSelected state of each option's layout and icon.
 */
package com.galrenex.business.home.page.popup

import android.content.Context
import android.view.View

import com.galrenex.business.home.page.databinding.QuecHomePageDeviceCardsStylePopupBinding

import razerdp.basepopup.BasePopupWindow

class DeviceCardsStylePop(private val context: Context) : BasePopupWindow(context) {

    private var binding: QuecHomePageDeviceCardsStylePopupBinding
    /**
     * Current style code. 1 (centre) is preselected until setCardStyle changes it, and a new value
     * is only shown on the next onShowing.
     */
    private var cardStyle = 1
    private var selectionListener: ((Int) -> Unit)? = null

    /**
     * The binding is inflated before applyCardStyle and bindClickListeners because both read its
     * views.
     */
    init {
        setPopupFadeEnable(false)
        val inflater = getContext().layoutInflater
        binding = QuecHomePageDeviceCardsStylePopupBinding.inflate(inflater)
        setContentView(binding.root)
        initViews()
        applyCardStyle()
        bindClickListeners()
    }

    private fun onBigCardClick(view: View) {
        updateSelection(binding.bigChooseLayout, binding.bigChooseIcon)
        // Passes 2, the same code the big branch of applyCardStyle uses. cardStyle itself is left
        // unchanged.
        selectionListener?.invoke(2)
        dismiss()
    }

    private fun onCentreCardClick(view: View) {
        updateSelection(binding.centreChooseLayout, binding.centreChooseIcon)
        selectionListener?.invoke(1)
        dismiss()
    }

    private fun onSmallCardClick(view: View) {
        updateSelection(binding.smallChooseLayout, binding.smallChooseIcon)
        selectionListener?.invoke(0)
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun initViews() {

    }

    private fun bindClickListeners() {
        binding.smallCloseIcon.setOnClickListener { onCloseClick(it) }
        binding.smallChooseLayout.setOnClickListener { onSmallCardClick(it) }
        binding.centreChooseLayout.setOnClickListener { onCentreCardClick(it) }
        binding.bigChooseLayout.setOnClickListener { onBigCardClick(it) }
    }

    fun setCardStyle(style: Int){
        cardStyle = style
    }

    override fun onShowing() {
        super.onShowing()
        applyCardStyle()
    }

    fun setSelectionListener(listener: ((Int) -> Unit)?) {
        selectionListener = listener
    }

    private fun applyCardStyle() {
        // A code other than 0, 1 or 2 matches no branch, so the previous selection stays as it is.
        when (cardStyle) {
            0 -> {
                updateSelection(binding.smallChooseLayout, binding.smallChooseIcon)
            }
            1 -> {
                updateSelection(binding.centreChooseLayout, binding.centreChooseIcon)
            }
            2 -> {
                updateSelection(binding.bigChooseLayout, binding.bigChooseIcon)
            }
        }
    }

    /**
     * Clears selection on all six option views and then selects only the ones passed, so the given
     * layout and icon end up as the only selected views.
     */
    private fun updateSelection(vararg views: View) {
        val allViews = listOf(
            binding.bigChooseLayout,
            binding.centreChooseLayout,
            binding.smallChooseLayout,
            binding.bigChooseIcon,
            binding.smallChooseIcon,
            binding.centreChooseIcon
        )

        // 重置所有view的状态
        allViews.forEach { it.isSelected = false }

        views.forEach { it.isSelected = true }
    }
}
