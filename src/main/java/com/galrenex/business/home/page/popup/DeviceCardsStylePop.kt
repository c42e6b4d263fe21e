package com.galrenex.business.home.page.popup

import android.content.Context
import android.view.View

import com.galrenex.business.home.page.databinding.QuecHomePageDeviceCardsStylePopupBinding

import razerdp.basepopup.BasePopupWindow

class DeviceCardsStylePop(private val context: Context) : BasePopupWindow(context) {

    private var binding: QuecHomePageDeviceCardsStylePopupBinding
    /**
     * Style codes are 0 small, 1 centre and 2 big, defaulting to centre. Any other value leaves
     * every option unselected.
     */
    private var cardStyle = 1
    private var selectionListener: ((Int) -> Unit)? = null

    init {
        setPopupFadeEnable(false)
        val inflater = getContext().layoutInflater
        binding = QuecHomePageDeviceCardsStylePopupBinding.inflate(inflater)
        setContentView(binding.root)
        initViews()
        // Marks the default style at construction. A value from setCardStyle shows only when
        // applyCardStyle runs again in the override below.
        applyCardStyle()
        bindClickListeners()
    }

    private fun onBigCardClick(view: View) {
        updateSelection(binding.llCardBigChoose, binding.ivCardBigChoose)
        // Sends the same code that applyCardStyle maps to this row (2 = big). The cardStyle field
        // is not changed here.
        selectionListener?.invoke(2)
        dismiss()
    }

    private fun onCentreCardClick(view: View) {
        updateSelection(binding.llCardCentreChoose, binding.ivCardCentreChoose)
        selectionListener?.invoke(1)
        dismiss()
    }

    private fun onSmallCardClick(view: View) {
        updateSelection(binding.llCardSmallChoose, binding.ivCardSmallChoose)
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
        binding.llCardSmallChoose.setOnClickListener { onSmallCardClick(it) }
        binding.llCardCentreChoose.setOnClickListener { onCentreCardClick(it) }
        binding.llCardBigChoose.setOnClickListener { onBigCardClick(it) }
    }

    /**
     * Only stores the code. The selection is redrawn the next time applyCardStyle runs.
     */
    fun setCardStyle(style: Int){
        cardStyle = style
    }

    /**
     * Re-applies cardStyle after the base call, so a style set after construction is reflected.
     */
    override fun onShowing() {
        super.onShowing()
        applyCardStyle()
    }

    fun setSelectionListener(listener: ((Int) -> Unit)?) {
        selectionListener = listener
    }

    private fun applyCardStyle() {
        when (cardStyle) {
            0 -> {
                updateSelection(binding.llCardSmallChoose, binding.ivCardSmallChoose)
            }
            1 -> {
                updateSelection(binding.llCardCentreChoose, binding.ivCardCentreChoose)
            }
            2 -> {
                updateSelection(binding.llCardBigChoose, binding.ivCardBigChoose)
            }
        }
    }

    /**
     * Clears all six views first, so only the passed row and icon stay selected.
     */
    private fun updateSelection(vararg views: View) {
        val allViews = listOf(
            binding.llCardBigChoose,
            binding.llCardCentreChoose,
            binding.llCardSmallChoose,
            binding.ivCardBigChoose,
            binding.ivCardSmallChoose,
            binding.ivCardCentreChoose
        )

        // 重置所有view的状态
        allViews.forEach { it.isSelected = false }

        views.forEach { it.isSelected = true }
    }
}
