/*
 * Two ways to force a font scale: wrapContext builds a new configuration context and leaves the
 * original untouched, while adjustResources writes the scale into the given Resources.
 */
package com.galrenex.sdk.mvvm

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

/**
 * Keeps a screen's text at the font scale it asks for, whatever the system setting.
 */
object FontScaleHelper {

    fun wrapContext(context: Context, fontScale: Float): Context {
        val config = Configuration(context.resources.configuration)
        // When the scale already matches, the same context is returned and no new context is
        // created.
        if (config.fontScale == fontScale) return context
        config.fontScale = fontScale
        return context.createConfigurationContext(config)
    }

    @Suppress("DEPRECATION")
    fun adjustResources(context: Context, resources: Resources, fontScale: Float): Resources {
        // Unlike wrapContext, no copy is made here: the scale is written into this configuration
        // and applied with updateConfiguration, keeping the current display metrics.
        val config = resources.configuration
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }
}
