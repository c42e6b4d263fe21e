package com.galrenex.business.family.weather.api.view

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Weather card abstraction.
 */
abstract class QuecWeatherCardView(context: Context) : ConstraintLayout(context) {
}
