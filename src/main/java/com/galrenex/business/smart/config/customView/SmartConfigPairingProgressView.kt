package com.galrenex.business.smart.config.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.galrenex.business.smart.config.R
import com.galrenex.business.smart.config.databinding.QuecSmartConfigViewPairingProgressBinding

/**
 * Pairing progress of one device: the device and router images, a status title and one row per
 * pairing step, in the order the scene runs them.
 */
class SmartConfigPairingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Order of the steps: Bluetooth binding only, binding then network, network then binding. */
    enum class Mode { BLE_BIND_ONLY, BIND_THEN_NET, NET_THEN_BIND }

    enum class Stage(val doneText: Int, val runningText: Int) {
        CONNECT(R.string.quec_smart_config_pairing_step_connect, R.string.quec_smart_config_pairing_step_connecting),
        BIND(R.string.quec_smart_config_pairing_step_bind, R.string.quec_smart_config_pairing_step_binding),
        ONLINE(R.string.quec_smart_config_pairing_step_device_online, R.string.quec_smart_config_pairing_step_device_onlineing)
    }

    private val binding =
        QuecSmartConfigViewPairingProgressBinding.inflate(LayoutInflater.from(context), this)
    private var stages: List<Stage> = stagesOf(Mode.NET_THEN_BIND)
    private var current = -1

    init {
        showSteps()
    }

    val routerImageView: ImageView
        get() = binding.routerImage

    fun setStatusText(text: String) {
        binding.titleView.text = text
    }

    fun setScene(mode: Mode) {
        stages = stagesOf(mode)
        current = -1
        showSteps()
    }

    fun setStage(stage: Stage) {
        current = stages.indexOf(stage)
        binding.loadingAnimation.visibility = VISIBLE
        showSteps()
    }

    fun showSuccess() {
        current = stages.size
        binding.loadingAnimation.cancelAnimation()
        binding.loadingAnimation.visibility = GONE
        showSteps()
    }

    private fun stagesOf(mode: Mode): List<Stage> = when (mode) {
        Mode.BLE_BIND_ONLY -> listOf(Stage.CONNECT, Stage.BIND)
        Mode.BIND_THEN_NET -> listOf(Stage.CONNECT, Stage.BIND, Stage.ONLINE)
        Mode.NET_THEN_BIND -> listOf(Stage.CONNECT, Stage.ONLINE, Stage.BIND)
    }

    /** A step before the current one is done, the current one is running, later ones wait. */
    private fun showSteps() {
        binding.stepsLayout.removeAllViews()
        stages.forEachIndexed { i, stage ->
            val row = TextView(context)
            row.setText(if (i == current) stage.runningText else stage.doneText)
            row.alpha = if (i <= current) 1f else 0.4f
            binding.stepsLayout.addView(row)
        }
        binding.progressBar.setSteps(current.coerceAtLeast(0), stages.size)
    }
}
