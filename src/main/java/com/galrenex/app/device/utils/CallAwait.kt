@file:JvmName("CallAwaitKt")

package com.galrenex.app.device.utils

/** The value held within [min, max]: below min gives min, above max gives max. */
fun clampLong(value: Long, min: Long, max: Long): Long = if (value < min) min else if (value > max) max else value

/** The value held within [min, max]: below min gives min, above max gives max. */
fun clampDouble(value: Double, min: Double, max: Double): Double = if (value < min) min else if (value > max) max else value
