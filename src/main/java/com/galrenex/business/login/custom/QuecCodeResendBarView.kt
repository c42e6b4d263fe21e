/*
 * Drives a resend row in which a countdown coroutine repeatedly calls updateCountdown. While
 * seconds remain, that call rewrites and disables tvSend, and at zero it re-enables it;
 * separately, a help link opens QuecCodeNotReceivedHelpActivity. The running Job is kept in
 * countdownJob, so each new start or cancelCountdown stops the previous loop first. configure
 * supplies the scene and an account type function that openHelp reads into the Intent; if
 * configure is never called, REGISTER and EMAIL are sent.
 */
package com.galrenex.business.login.custom

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.galrenex.business.login.R
import com.galrenex.business.login.databinding.QuecLoginViewCodeResendBarBinding
import com.galrenex.business.login.ui.QuecCodeNotReceivedHelpActivity
import loginmodel.QuecCredentialType
import loginmodel.QuecHelpScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * 验证码重新发送栏：包含倒计时文案/“重新获取”按钮以及“收不到验证码？”入口。
 *
 * 通过 [configure] 指定场景与账号类型，组件内部自行打开 [QuecCodeNotReceivedHelpActivity]。
 */
class QuecCodeResendBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout without any addView call.
     */
    private val binding = QuecLoginViewCodeResendBarBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Only the most recent countdown is tracked; startCountdown and cancelCountdown both cancel it
     * before replacing or clearing it.
     */
    private var countdownJob: Job? = null
    /**
     * One-way flag: the first updateCountdown call reveals the help link, and nothing here hides
     * it again.
     */
    private var helpShown = false

    private var scene: QuecHelpScene = QuecHelpScene.REGISTER
    /**
     * Kept as a function so openHelp reads the account type when the link is tapped, not when
     * configure was called.
     */
    private var accountTypeProvider: () -> QuecCredentialType = { QuecCredentialType.EMAIL }

    init {
        binding.tvCodeHelp.setOnClickListener { openHelp() }
    }

    /** 配置所属场景与当前账号类型（用于帮助页定制文案）。 */
    fun configure(scene: QuecHelpScene, accountTypeProvider: () -> QuecCredentialType) {
        this.scene = scene
        this.accountTypeProvider = accountTypeProvider
    }

    /**
     * 在 [scope] 中启动倒计时，在 [seconds] 秒内逐秒回显倒计时，0 时切换为“重新获取”。
     * 重复调用会重置（先取消上一轮再启动新轮）。
     */
    fun startCountdown(scope: CoroutineScope, seconds: Int) {
        // Without cancelling first, two loops would interleave their writes to tvSend.
        cancelCountdown()
        countdownJob = scope.launch {
            var left = seconds
            // For seconds = 3 this shows 3, 2 and 1 a second apart, then 0 after about three
            // seconds; seconds of 0 or less skips straight to the resend state.
            while (left > 0) {
                updateCountdown(left)
                delay(1000.milliseconds)
                left--
            }
            updateCountdown(0)
        }
    }

    /** 使用宿主的 lifecycleScope 启动倒计时，宿主销毁时协程随之取消。 */
    fun startCountdown(owner: LifecycleOwner, seconds: Int) {
        startCountdown(owner.lifecycleScope, seconds)
    }

    /** 更新倒计时文案；秒数 > 0 显示“xx秒后再次获取”并禁用按钮，0 切回“重新获取”。首次展示时露出“收不到验证码？”。 */
    fun updateCountdown(remainingSec: Int) {
        if (!helpShown) {
            helpShown = true
            binding.tvCodeHelp.visibility = View.VISIBLE
        }
        // While disabled, tvSend does not deliver taps to the listener set by
        // setOnResendClickListener.
        if (remainingSec > 0) {
            binding.tvSend.text = context.getString(
                R.string.quec_login_code_get_again_by_time, remainingSec.toString()
            )
            binding.tvSend.setTextColor(ContextCompat.getColor(context, R.color.quec_login_verification_color))
            binding.tvSend.isEnabled = false
        } else {
            binding.tvSend.text = context.getString(R.string.quec_login_code_get_again)
            binding.tvSend.setTextColor(ContextCompat.getColor(context, com.galrenex.ui.config.R.color.M1))
            binding.tvSend.isEnabled = true
        }
    }

    /** 设置按钮文字并恢复为可点击状态。 */
    fun setResendText(@StringRes resId: Int) {
        binding.tvSend.text = context.getString(resId)
        binding.tvSend.setTextColor(ContextCompat.getColor(context, com.galrenex.ui.config.R.color.M1))
        binding.tvSend.isEnabled = true
    }

    fun setOnResendClickListener(listener: OnClickListener) {
        binding.tvSend.setOnClickListener(listener)
    }

    /** 取消倒计时协程。 */
    fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    private fun openHelp() {
        val intent = Intent(context, QuecCodeNotReceivedHelpActivity::class.java)
        // Enum names are passed as strings under these keys, so the receiving activity has to read
        // the same keys.
        intent.putExtra("key_help_scene", scene.name)
        intent.putExtra("key_help_account_type", accountTypeProvider().name)
        context.startActivity(intent)
    }
}
