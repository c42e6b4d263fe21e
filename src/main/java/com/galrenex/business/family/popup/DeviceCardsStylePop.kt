/*
 * Popup for picking the device card size, where 0 is small, 1 is medium and 2 is large. Each time
 * it is shown, it highlights the option that matches style. Tapping an option highlights it,
 * passes its number to styleListener and closes the popup. The tap does not write to style, so the
 * caller must set style before the next show.
 */
package com.galrenex.business.family.popup

import android.content.Context
import android.view.View
import com.galrenex.business.family.databinding.QuecFamilyPageDeviceCardsStylePopupBinding
import razerdp.basepopup.BasePopupWindow

class DeviceCardsStylePop(private val context: Context) : BasePopupWindow(context) {

    // 当前选中的样式：0=小卡片 1=中卡片 2=大卡片
    var style: Int = 1
    /**
     * Receives 0, 1 or 2 from a tap; it is not called when the popup is closed through
     * smallChooseImg2.
     */
    var styleListener: ((Int) -> Unit)? = null

    private val binding: QuecFamilyPageDeviceCardsStylePopupBinding

    init {
        setPopupFadeEnable(false)

        binding = QuecFamilyPageDeviceCardsStylePopupBinding.inflate(getContext().layoutInflater)

        // 设置内容
        setContentView(binding.root)
    }

    private fun setupViews() {

    }

    private fun updateSelection(viewBg: View, view: View) {
        // Clears all six views, the three layouts and their three icons, so exactly one layout and
        // icon pair stays selected.
        val views = listOf(binding.bigChooseLayout, binding.centreChooseLayout, binding.smallChooseLayout, binding.bigChooseIcon, binding.smallChooseImg, binding.centreChooseImg)
        views.forEach { it.isSelected = false }
        viewBg.isSelected = true
        view.isSelected = true
    }

    /** 绑定点击事件 */
    private fun bindClickListeners() {
        binding.smallChooseImg2.setOnClickListener {
            dismiss()
        }
        binding.smallChooseLayout.setOnClickListener {
            updateSelection(binding.smallChooseLayout, binding.smallChooseImg)
            styleListener?.invoke(0)
            dismiss()
        }

        binding.centreChooseLayout.setOnClickListener {
            updateSelection(binding.centreChooseLayout, binding.centreChooseImg)
            styleListener?.invoke(1)
            dismiss()
        }

        binding.bigChooseLayout.setOnClickListener {
            updateSelection(binding.bigChooseLayout, binding.bigChooseIcon)
            styleListener?.invoke(2)
            dismiss()
        }
    }

    /** 刷新选中状态 */
    private fun refreshSelection() {
        // Values outside 0..2 match no branch and leave the current highlight unchanged.
        when (style) {
            0 -> updateSelection(binding.smallChooseLayout, binding.smallChooseImg)
            1 -> updateSelection(binding.centreChooseLayout, binding.centreChooseImg)
            2 -> updateSelection(binding.bigChooseLayout, binding.bigChooseIcon)
        }
    }

    /**
     * Refreshing here means a style set after construction shows up correctly on the next display.
     */
    override fun onShowing() {
        super.onShowing()
        // 初始化高亮
        refreshSelection()
    }

    /**
     * Kotlin runs init blocks in declaration order, so binding is already inflated before this
     * block uses it.
     */
    init {
        setupViews()
        refreshSelection()
        bindClickListeners()
    }
}
