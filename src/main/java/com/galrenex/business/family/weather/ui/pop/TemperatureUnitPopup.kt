/*
 * Shows a popup anchored below its anchor view where the user picks metric or imperial, and
 * reports the choice to the caller only on confirm. selectedUnit starts as the unit passed in.
 * Each row tap overwrites it and calls updateCheckState, so the views always show the pending
 * choice. Cancel dismisses without calling onConfirm. The view fields are lateinit and are set in
 * onViewCreated, so updateCheckState must not run before that.
 */
package com.galrenex.business.family.weather.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import app.family.url.UnitSystem
import com.galrenex.business.family.weather.R
import com.galrenex.ui.config.R.color
import razerdp.basepopup.BasePopupWindow

class TemperatureUnitPopup(
    context: Context,
    currentUnit: UnitSystem,
    private val onConfirm: (UnitSystem) -> Unit
) : BasePopupWindow(context) {

    /**
     * Pending choice, kept apart from the caller's unit until confirm is tapped.
     */
    private var selectedUnit: UnitSystem = currentUnit

    private lateinit var tvCelsius: TextView
    private lateinit var tvFahrenheit: TextView
    private lateinit var ivCelsiusCheck: ImageView
    private lateinit var ivFahrenheitCheck: ImageView

    init {
        setContentView(R.layout.quec_family_weather_popup_unit_switch)
        setPopupGravity(
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
            Gravity.BOTTOM
        )
    }

    /**
     * Each row shows its check icon and B1 background only when selectedUnit matches that row's
     * unit. For example, IMPERIAL shows the Fahrenheit check and background and hides the Celsius
     * ones.
     */
    private fun updateCheckState() {
        ivCelsiusCheck.visibility =
            if (selectedUnit == UnitSystem.METRIC) View.VISIBLE else View.GONE

        ivFahrenheitCheck.visibility =
            if (selectedUnit == UnitSystem.IMPERIAL) View.VISIBLE else View.GONE

        tvCelsius.setBackgroundResource(
            if (selectedUnit == UnitSystem.METRIC)
                color.B1
            else
                android.R.color.transparent
        )

        tvFahrenheit.setBackgroundResource(
            if (selectedUnit == UnitSystem.IMPERIAL)
                color.B1
            else
                android.R.color.transparent
        )
    }

    /**
     * Returning null here and for dismiss means no show or dismiss animation is created.
     */
    override fun onCreateShowAnimation(): Animation? = null

    override fun onCreateDismissAnimation(): Animation? = null

    override fun onViewCreated(contentView: View) {
        tvCelsius = contentView.findViewById(R.id.tv_celsius)
        tvFahrenheit = contentView.findViewById(R.id.tv_fahrenheit)
        ivCelsiusCheck = contentView.findViewById(R.id.iv_celsius_check)
        ivFahrenheitCheck = contentView.findViewById(R.id.iv_fahrenheit_check)
        val cancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        val confirm = contentView.findViewById<TextView>(R.id.tv_confirm)

        // Runs before the listeners are attached, so the popup opens already showing the unit it
        // was given.
        updateCheckState()

        tvCelsius.setOnClickListener {
            selectedUnit = UnitSystem.METRIC
            updateCheckState()
        }

        tvFahrenheit.setOnClickListener {
            selectedUnit = UnitSystem.IMPERIAL
            updateCheckState()
        }

        cancel.setOnClickListener {
            dismiss()
        }

        // Fires even when the choice equals the starting unit; WeatherDetailViewModel.setUnit
        // returns early in that case.
        confirm.setOnClickListener {
            onConfirm(selectedUnit)
            dismiss()
        }
    }
}
