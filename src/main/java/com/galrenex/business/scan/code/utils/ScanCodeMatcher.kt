package com.galrenex.business.scan.code.utils

/**
 * The code formats the scan screen acts on: "sn=..&pk=..&v=1" or "sn=..&v=2", "pk=..&dk=..&v=1",
 * share codes ("share_" prefix), Matter setup codes ("MT:") and bare serial numbers (VIN-like).
 */
object ScanCodeMatcher {

    private val snVersion = Regex("^sn=[^&]+(&pk=[^&]+)?&[vV]=\\d+&?$")
    private val pkDkVersion = Regex("^pk=[^&]+&dk=[^&]+&[vV]=\\d+&?$")
    private val serialNumber = Regex("^[0-9A-Za-z]{6,32}$")

    @JvmStatic
    fun isSnVersionFormat(text: String): Boolean = snVersion.matches(text)

    @JvmStatic
    fun isPkDkVersionFormat(text: String): Boolean = pkDkVersion.matches(text)

    @JvmStatic
    fun isShareCode(text: String): Boolean = text.startsWith("share_") && text.length > "share_".length

    @JvmStatic
    fun isMtPrefixed(text: String): Boolean = text.startsWith("MT:")

    @JvmStatic
    fun isSerialNumber(text: String): Boolean = serialNumber.matches(text)
}
