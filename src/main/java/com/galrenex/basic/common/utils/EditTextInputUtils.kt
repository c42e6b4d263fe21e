package com.galrenex.basic.common.utils

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.widget.EditText

/**
 * Utility class for EditText input filters and conversions
 * 
 * Handles conversion and filtering logic for integer and float inputs
 */
object EditTextInputUtils {
    
    /**
     * Set integer input filter for EditText
     * @param editText EditText to apply filter to
     * @param min Minimum allowed value (null for no limit)
     * @param max Maximum allowed value (null for no limit)
     */
    @JvmStatic
    fun setIntegerInputFilter(editText: EditText, min: Int?, max: Int?) {
        // Set input type to visible-password text
        editText.inputType = InputType.TYPE_CLASS_TEXT or
                             InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        // Limits the keys that can be typed; the filter below enforces shape and range.
        editText.keyListener = DigitsKeyListener.getInstance("-0123456789")

        // Set input filter for min/max validation
        editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterIntegerInput(min, max, source, start, end, dest, dstart, dend)
        })
    }
    
    /**
     * Set float/decimal input filter for EditText
     * @param editText EditText to apply filter to
     * @param min Minimum allowed value (null for no limit)
     * @param max Maximum allowed value (null for no limit)
     */
    @JvmStatic
    fun setDecimalInputFilter(editText: EditText, min: Double?, max: Double?) {
        // Set input type to visible-password text
        editText.inputType = InputType.TYPE_CLASS_TEXT or
                             InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        editText.keyListener = DigitsKeyListener.getInstance("-0123456789.")

        // Set input filter for min/max validation
        editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterDecimalInput(min, max, source, start, end, dest, dstart, dend)
        })
    }
    
    /**
     * Reset to text input (remove filters and restore the text key listener)
     * @param editText EditText to reset
     */
    @JvmStatic
    fun resetToTextInput(editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.setRawInputType(editText.inputType)
        editText.keyListener = TextKeyListener.getInstance()
        // Removes all filters, not only the ones set by this class.
        editText.filters = arrayOf()
    }
    
    /**
     * Filter integer input based on min/max range
     */
    private fun filterIntegerInput(
        min: Int?, 
        max: Int?,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Build the resulting string after replacement
        val resultingTxt = StringBuilder(dest)
            .replace(dstart, dend, source.subSequence(start, end).toString())
            .toString()

        // Special case: a lone "-" is accepted
        if (resultingTxt == "-") {
            // Lets the user start a negative number; "-" alone would fail the pattern below.
            return null // Accept
        }

        // Reject if it contains characters other than "-" and digits
        if (!resultingTxt.matches("-?\\d+".toRegex())) {
            // Returning "" drops inserted text, but a deletion already has empty source, so
            // deletions are never blocked.
            return "" // Reject input
        }

        // Parse number and check range
        return try {
            // Values beyond Int range, such as "9999999999", throw and are rejected.
            val number = resultingTxt.toInt()
            when {
                // The minimum only rejects negative partial text, which more digits cannot raise:
                // with min 10, typing "5" toward "50" is accepted.
                min != null && number < min && number < 0 -> ""
                max != null && number > max -> ""
                else -> null // Accept
            }
        } catch (e: NumberFormatException) {
            ""
        }
    }
    
    /**
     * Filter decimal input based on min/max range
     */
    private fun filterDecimalInput(
        min: Double?, 
        max: Double?,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Build the resulting string after replacement
        val resultingTxt = StringBuilder(dest)
            .replace(dstart, dend, source.subSequence(start, end).toString())
            .toString()

        // Special case: a lone "-" is accepted
        if (resultingTxt == "-") {
            return null // Accept
        }

        // Reject if it contains characters other than "-", digits, or "."
        if (!resultingTxt.matches("-?\\d*(\\.\\d*)?".toRegex())) {
            return "" // Reject input
        }

        // Parse number and check range
        return try {
            // A trailing point is accepted: "5." parses as 5.0.
            val number = resultingTxt.toDouble()
            when {
                min != null && number < min && number < 0 -> ""
                max != null && number > max -> ""
                else -> null // Accept
            }
        } catch (e: NumberFormatException) {
            ""
        }
    }
}
