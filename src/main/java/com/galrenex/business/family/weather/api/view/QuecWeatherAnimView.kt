/*
 * Base for weather animation views: a ConstraintLayout whose subclasses must implement starting,
 * pausing and stopping their animation.
 */
package com.galrenex.business.family.weather.api.view

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Weather animation view abstraction.
 */
abstract class QuecWeatherAnimView(context: Context) : ConstraintLayout(context) {
    abstract fun startAnimation()
    abstract fun pauseAnimation()
    abstract fun stopAnimation()
}
