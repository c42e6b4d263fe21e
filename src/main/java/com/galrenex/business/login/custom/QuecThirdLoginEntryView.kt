/*
 * Renders one ImageView per LoginMethodItem into llThirdIcons and sends every tap through an
 * agreement check. setSupportResult rebuilds the row from scratch and hides the whole view when
 * the result is unsupported. On a tap, agreeProvider is read: if it returns true, the entry
 * callback fires directly. Otherwise an AgreementDialog is shown, and its confirm listener runs
 * onAgreeConfirmListener first and then the entry callback with the same platform. Each of the
 * three listeners is optional, and a null one is skipped.
 */
package com.galrenex.business.login.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.business.login.databinding.QuecLoginViewThirdLoginEntryBinding
import loginmethod.LoginMethodItem
import loginmethod.LoginMethodResult
import loginmethod.ThirdPartyPlatform

/**
 * 三方登录入口视图，负责根据 [LoginMethodItem] 渲染三方图标与标题，
 * 并在点击时检测协议状态，未同意时弹出 [AgreementDialog]。
 */
class QuecThirdLoginEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: QuecLoginViewThirdLoginEntryBinding =
        QuecLoginViewThirdLoginEntryBinding.inflate(LayoutInflater.from(context), this, true)

    private var entryClickListener: ((ThirdPartyPlatform) -> Unit)? = null
    /**
     * Defaults to false, so until a provider is set every tap goes through AgreementDialog.
     */
    private var agreeProvider: () -> Boolean = { false }
    private var onAgreeConfirmListener: (() -> Unit)? = null

    fun setAgreeProvider(provider: () -> Boolean) {
        agreeProvider = provider
    }

    fun setOnAgreeConfirm(listener: (() -> Unit)?) {
        onAgreeConfirmListener = listener
    }

    /** 设置三方入口点击回调：协议已同意或在弹窗中确认后触发。 */
    fun setOnEntryClick(listener: ((ThirdPartyPlatform) -> Unit)?) {
        entryClickListener = listener
    }

    /** 根据支持结果刷新入口：不支持时整体隐藏，否则逐个渲染三方图标。 */
    fun setSupportResult(result: LoginMethodResult) {
        // Cleared before the support check, so repeated calls never duplicate icons and an
        // unsupported result leaves no stale ones.
        binding.llThirdIcons.removeAllViews()
        if (!result.isSupported) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        result.items.forEach { item ->
            binding.llThirdIcons.addView(createEntryView(item))
        }
    }

    /** 设置标题文案。 */
    fun setTitle(@androidx.annotation.StringRes resId: Int) {
        binding.tvThirdTitle.text = context.getString(resId)
    }

    private fun createEntryView(item: LoginMethodItem): View {
        val iconSize = DisplayUtils.dpToPxRounded(44f)
        val iconMargin = DisplayUtils.dpToPxRounded(24f)
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        // childCount is read before this view is added, so only the first icon has no start
        // margin; with three items, the second and third each get 24dp.
        if (binding.llThirdIcons.childCount > 0) {
            layoutParams.marginStart = iconMargin
        }
        return ImageView(context).apply {
            setImageResource(item.iconResId)
            this.layoutParams = layoutParams
            setOnClickListener {
                handleEntryClick(item.type)
            }
        }
    }

    private fun handleEntryClick(type: ThirdPartyPlatform) {
        // Evaluated on every tap, so a change in agreement state takes effect without re-rendering
        // the icons.
        if (agreeProvider()) {
            entryClickListener?.invoke(type)
        } else {
            AgreementDialog(context).apply {
                setConfirmListener {
                    // Runs before the entry callback, so any agreement state the host updates here
                    // is already in place when the entry callback fires.
                    onAgreeConfirmListener?.invoke()
                    entryClickListener?.invoke(type)
                }
            }.show()
        }
    }
}
