package com.galrenex.basic.common.utils

import android.app.Application
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import java.io.File
import java.util.Locale
import logger.Logger2

object LocaleUtils {
    private val latinAmericanCountries = listOf(
        "AR", // Argentina
        "BO", // Bolivia
        "CL", // Chile
        "CO", // Colombia
        "CR", // Costa Rica
        "CU", // Cuba
        "DO", // Dominican Republic
        "EC", // Ecuador
        "SV", // El Salvador
        "GT", // Guatemala
        "HN", // Honduras
        "MX", // Mexico
        "NI", // Nicaragua
        "PA", // Panama
        "PY", // Paraguay
        "PE", // Peru
        "PR", // Puerto Rico
        "UY", // Uruguay
        "VE", // Venezuela
    )

    @JvmStatic
    fun formatWithUsLocale(format: String, vararg args: Any?): String {
        return String.format(Locale.US, format, *args)
    }

    /** The language of the app's current locale, such as "en" or "ar". */
    fun getLanguage(): String = Locale.getDefault().language

    fun getLocaleCode(): String {
        val userLocale = locale
        val language = userLocale?.language
        val country: String = userLocale?.country ?: "US"
        if (language == null) {
            Logger2.e("language is null!")
            return "EN"
        }
        when (language) {
            "en" -> {
                return "EN"
            }

            "zh" -> {
                val script: String? = userLocale?.script
                // A "Hant" script wins even for a mainland country; HK, MO or TW win even without
                // a script.
                return if (script == "Hant" || country == "HK" || country == "MO" || country == "TW") {
                    "zh-Hant" // Traditional Chinese (HK, TW, MO)
                } else {
                    "CN" // Simplified Chinese or general Chinese
                }
            }

            "iw" -> {
                // Java's Locale reports Hebrew under the legacy code "iw"; this maps it to the
                // current code.
                return "he"
            }

            "in" -> {
                // "in" is the legacy code Locale reports for Indonesian.
                return "id" // Indonesian
            }

            "hi" -> {
                return "hi-IN"
            }

            "pt" -> {
                if (country == "BR") {
                    // For example pt_BR gives "pt-BR"; any other Portuguese falls through to plain
                    // "pt".
                    return "$language-$country" // Portuguese (Brazil)
                }
            }

            "es" -> {
                // Uppercased with a fixed locale so the comparison does not depend on the device's
                // case rules.
                val upperCountry = country.uppercase(Locale.ENGLISH)
                if (latinAmericanCountries.contains(upperCountry)) {
                    // For example es_MX gives "es-419"; es_ES and unlisted countries fall through
                    // to plain "es".
                    return "$language-419" // Latin American Spanish
                }
            }
        }

        // Reached by unmatched languages and by the pt and es cases that did not return.
        return language // Return default language for other cases
    }

    fun refreshLocale() {
        // Pins the system locale as it is now; until this runs, the getter reads the live system
        // configuration on every call.
        currentLocale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
    }

    val locale: Locale?
        get() = currentLocale ?: ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
    private var currentLocale: Locale? = null

    fun getProcessName(): String {
        try {
            // Application.getProcessName exists only from API 28.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName().orEmpty()
            } else {
                // cmdline holds the process name padded with NUL characters
                File("/proc/self/cmdline").inputStream().bufferedReader().use { it.readLine() }?.trim('\u0000') ?: ""
            }
        } catch (e: Exception) {
            Logger2.e("getProcessName error: ${e.message}")
            e.printStackTrace()
            // Every failure yields an empty string, never an exception.
            return ""
        }
    }
}

/** [LocaleUtils.formatWithUsLocale] in the receiver form its Kotlin callers use. */
fun String.formatWithUsLocale(vararg args: Any?): String = LocaleUtils.formatWithUsLocale(this, *args)
