/*
 * Builds a one-line text summary of a Wi-Fi network from scan results. summarizeScanResults copies
 * the raw information elements of each distinct BSSID into BssIeElements, which needs API 30 or
 * later. summarizeBssElements then runs parseElements on each BSS. parseElements dispatches on the
 * element id to small byte readers and folds their results into a BssCapabilities record. The
 * per-BSS records are merged across the network: bands and HT widths are collected, FT needs two
 * BSSes in one mobility domain, and PMF takes the strictest level seen.
 */
package com.galrenex.business.smart.config.utils

import android.net.wifi.ScanResult
import android.os.Build
import androidx.annotation.RequiresApi
import java.nio.Buffer
import java.nio.ByteBuffer
import logger.Logger2

/**
 * Holds no mutable state, so each call depends only on its arguments.
 */
object WifiIeParser {
    private const val TAG = "WifiIeParser"

    /**
     * One access point's frequency in MHz and its raw elements; bandName uses the frequency to
     * pick the band.
     */
    data class BssIeElements(
        val bssid: String,
        val frequency: Int,
        val elements: List<IeElement>
    )

    /**
     * Body bytes of one element; every reader below indexes from the first body octet, so byte 0
     * is never the id or length.
     */
    data class IeElement(
        val id: Int,
        val bytes: ByteArray
    )

    /**
     * Returns an empty string for null input or below API 30, because
     * ScanResult.informationElements only exists from API R. An empty list instead reaches
     * summarizeBssElements and gives "IE=None". For duplicate BSSIDs, the first scan result is
     * kept.
     */
    fun summarizeScanResults(scanResults: List<ScanResult>?): String {
        if (scanResults == null) {
            return ""
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return ""
        }
        val bssElements = scanResults
            .distinctBy { it.BSSID }
            .map { scanResult ->
                BssIeElements(
                    bssid = scanResult.BSSID,
                    frequency = scanResult.frequency,
                    elements = parseInformationElements(scanResult)
                )
            }
        return summarizeBssElements(bssElements)
    }

    fun summarizeBssElements(bssElements: Iterable<BssIeElements>): String {
        // Deduplicated again, so callers that pass elements directly also get one entry per BSSID,
        // with the first one kept.
        val bssList = bssElements.distinctBy { it.bssid }
        val bssSummaries = bssList.map { bss ->
            bss to parseElements(bss.elements)
        }
        if (bssSummaries.isEmpty()) {
            return "IE=None"
        }

        val capabilities = bssSummaries.map { it.second.capabilities }
        // Frequencies outside the three ranges add no band; for example, 2437 and 5180 give
        // [2.4G,5G].
        val bands = bssSummaries
            .mapNotNull { bandName(it.first.frequency) }
            .distinct()
        val htBandwidths = capabilities.mapNotNull { it.htBandwidth }.distinct()
        // Counts BSSes per mobility domain, but only those whose RSN lists an FT AKM and whose MD
        // element parsed. Two such BSSes sharing ID 0x1234 make fastRoaming true; a single one
        // does not.
        val sameMdGroups = capabilities
            .filter { it.hasFtAkm && it.mobilityDomainId != null }
            .groupingBy { it.mobilityDomainId }
            .eachCount()
        val fastRoaming = sameMdGroups.values.any { it >= 2 }
        // Needs at least two distinct bands plus at least one BSS whose extended-capability bit
        // was set.
        val bandSteering = bands.size >= 2 && capabilities.any { it.bssTransitionSupported }
        // Strictness runs INVALID, then REQUIRED, then OPTIONAL, then NO. One BSS at REQUIRED and
        // another at OPTIONAL gives REQUIRED.
        val pmf = when {
            capabilities.any { it.pmf == MfpRequirement.INVALID } -> MfpRequirement.INVALID
            capabilities.any { it.pmf == MfpRequirement.REQUIRED } -> MfpRequirement.REQUIRED
            capabilities.any { it.pmf == MfpRequirement.OPTIONAL } -> MfpRequirement.OPTIONAL
            else -> MfpRequirement.NO
        }
        val mesh = capabilities.any { it.mesh }
        val wpa3 = capabilities.any { it.hasWpa3 }
        val wpa3Transition = capabilities.any { it.wpa3Transition }

        // PMF is listed only when the merged level is REQUIRED, so INVALID or OPTIONAL add
        // nothing. Entries keep the order FT, PMF, WPA3.
        val risks = buildList {
            if (fastRoaming) {
                add("FT")
            }
            if (pmf == MfpRequirement.REQUIRED) {
                add("PMF")
            }
            if (wpa3) {
                add("WPA3")
            }
        }

        // Example output for one dual-band AP pair:
        // {Network:BSSID=2,Bands=[2.4G,5G],HT=[20MHz,40MHz],FastRoaming=false,...,Risk=[]}.
        return "{Network:BSSID=${bssSummaries.size}" +
            ",Bands=[${bands.joinToString(",")}]" +
            ",HT=[${htBandwidths.joinToString(",") { it.displayName }}]" +
            ",FastRoaming=$fastRoaming" +
            ",BandSteering=$bandSteering" +
            ",WPA3Transition=$wpa3Transition" +
            ",PMF=${pmf.displayName}" +
            ",Mesh=$mesh" +
            ",Risk=[${risks.joinToString(",")}]}"
    }

    /**
     * Ranges are inclusive, and the gaps between them map to null; for example, 5910 has no band.
     */
    private fun bandName(frequency: Int): String? = when (frequency) {
        in 2400..2500 -> "2.4G"
        in 4900..5900 -> "5G"
        in 5925..7125 -> "6G"
        else -> null
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun parseInformationElements(scanResult: ScanResult): List<IeElement> {
        // getBytes returns a ByteBuffer, so each body is copied into its own array before parsing.
        return scanResult.informationElements.map { element ->
            IeElement(element.id, copyBytes(element.getBytes()))
        }
    }

    private fun parseElements(elements: Iterable<IeElement>): ParsedIe {
        val details = mutableListOf<String>()
        var rsn: RsnInfo? = null
        var mobilityDomainId: Int? = null
        var htBandwidth: HtBandwidth? = null
        var sawMeshId = false
        var sawMeshProfile = false
        var sawP2p = false
        var bssTransitionSupported = false

        // Each element gets its own try, so an out-of-range read in one element is logged and
        // skipped while the rest still parse.
        elements.forEach { element ->
            val bytes = element.bytes
            try {
                when (element.id) {
                    0x30 -> {
                        // A later RSN element overwrites an earlier one, and a parse failure sets
                        // rsn back to null.
                        rsn = parseRsn(bytes)
                        details.add(rsn?.describe() ?: "{RSN:ERR}")
                    }
                    0x36 -> {
                        // The first MD element that parses wins; later ones still add a detail
                        // string.
                        if (mobilityDomainId == null) {
                            mobilityDomainId = parseMobilityDomainId(bytes)
                        }
                        details.add(formatMobilityDomain(bytes))
                    }
                    0x3D -> {
                        if (htBandwidth == null) {
                            htBandwidth = parseHtBandwidth(bytes)
                        }
                        details.add(formatHt(bytes))
                    }
                    0x71 -> {
                        sawMeshProfile = true
                        details.add("{Mesh:802.11s}")
                    }
                    0x72 -> {
                        sawMeshId = true
                        details.add("{MeshId}")
                    }
                    0x7F -> {
                        // Sticky OR: once any extended-capability element has the bit set, later
                        // elements cannot clear it.
                        bssTransitionSupported = bssTransitionSupported || supportsBssTransition(bytes)
                        details.add("{Ext:11v=$bssTransitionSupported}")
                    }
                    0xBF -> details.add("{VHTCap}")
                    0xC0 -> details.add(formatVht(bytes))
                    0xDD -> {
                        sawP2p = sawP2p || isP2pElement(bytes)
                        details.add(formatVendor(bytes))
                    }
                    0xFF -> details.add(formatHe(bytes))
                }
            } catch (e: Exception) {
                Logger2.w(TAG, "parseIe ${element.id} error: $e")
            }
        }

        // Mesh needs both the mesh profile element and the mesh ID element, or any matching vendor
        // element on its own.
        val mesh = (sawMeshProfile && sawMeshId) || sawP2p
        val parsedRsn = rsn
        val capabilities = BssCapabilities(
            mobilityDomainId = mobilityDomainId,
            hasFtAkm = parsedRsn?.hasFtAkm == true,
            bssTransitionSupported = bssTransitionSupported,
            hasWpa3 = parsedRsn?.hasWpa3 == true,
            wpa3Transition = parsedRsn?.wpa3Transition == true,
            pmf = parsedRsn?.pmf ?: MfpRequirement.NO,
            mesh = mesh,
            htBandwidth = htBandwidth
        )

        return ParsedIe(details, capabilities)
    }

    private fun parseMobilityDomainId(bytes: ByteArray): Int? {
        // Needs the full three-octet body, though only the first two octets form the ID, read
        // little-endian. For example, 34 12 00 gives 0x1234.
        if (bytes.size < 3) {
            return null
        }
        return (bytes[0].toInt() and 0xFF) or ((bytes[1].toInt() and 0xFF) shl 8)
    }

    private fun formatMobilityDomain(bytes: ByteArray): String {
        val id = parseMobilityDomainId(bytes) ?: return "{MD:?}"
        return String.format("{MD:0x%04X}", id)
    }

    // Extended capabilities: BSS transition flag is bit 3 of the third octet
    private fun supportsBssTransition(bytes: ByteArray): Boolean {
        if (bytes.size < 3) {
            return false
        }
        // The infix and binds tighter than !=, so the mask is applied before the comparison.
        return bytes[2].toInt() and 0x08 != 0
    }

    private fun formatHt(bytes: ByteArray): String {
        return "{HT:${parseHtBandwidth(bytes)?.displayName ?: "?"}}"
    }

    // Secondary channel offset 1 or 3 means a 40MHz channel
    private fun parseHtBandwidth(bytes: ByteArray): HtBandwidth? {
        if (bytes.size < 2) {
            return null
        }
        return when (bytes[1].toInt() and 0x03) {
            1, 3 -> HtBandwidth.MHZ_40
            else -> HtBandwidth.MHZ_20
        }
    }

    private fun formatVht(bytes: ByteArray): String {
        if (bytes.isEmpty()) {
            return "{VHT:?}"
        }
        // Only the first octet is read; values above 3 print "?".
        val width = bytes[0].toInt() and 0xFF
        val widthMhz = when (width) {
            0 -> "20/40"
            1 -> "80"
            2 -> "160"
            3 -> "80+80"
            else -> "?"
        }
        return "{VHT:${widthMhz}MHz}"
    }

    private fun formatHe(bytes: ByteArray): String {
        if (bytes.isEmpty()) {
            return "{HE:?}"
        }
        // The first octet is read as an extension id; ids other than 35 and 36 print in decimal,
        // for example {ExtIE:255}.
        return when (bytes[0].toInt() and 0xFF) {
            35 -> "{HE:Capability}"
            36 -> "{HE:Operation}"
            else -> "{ExtIE:${bytes[0].toInt() and 0xFF}}"
        }
    }

    private fun formatVendor(bytes: ByteArray): String {
        if (bytes.size < 3) {
            return "{Vendor:?}"
        }
        // The first three octets are printed as upper-case hex, separated by colons.
        val oui = String.format(
            "%02X:%02X:%02X",
            bytes[0].toInt() and 0xFF,
            bytes[1].toInt() and 0xFF,
            bytes[2].toInt() and 0xFF
        )
        return "{Vendor:$oui}"
    }

    // Vendor element with OUI 50:6F:9A and type 0x1B
    private fun isP2pElement(bytes: ByteArray): Boolean {
        return bytes.size >= 4 &&
            bytes[0].toInt() and 0xFF == 0x50 &&
            bytes[1].toInt() and 0xFF == 0x6F &&
            bytes[2].toInt() and 0xFF == 0x9A &&
            bytes[3].toInt() and 0xFF == 0x1B
    }

    /**
     * Reads little-endian fields in order: version (2 bytes), a 4-byte suite that is skipped, the
     * pairwise count and suites, the AKM count and suites, then an optional capabilities word.
     * Returns null if the data is truncated before the AKM list ends.
     */
    private fun parseRsn(bytes: ByteArray): RsnInfo? {
        val cursor = ByteCursor(bytes)
        val version = cursor.readUnsignedShort() ?: return null
        if (!cursor.skip(4)) {
            return null
        }
        val pairwiseCount = cursor.readUnsignedShort() ?: return null
        if (!cursor.skipCipherSuites(pairwiseCount)) {
            return null
        }
        val akmCount = cursor.readUnsignedShort() ?: return null
        // Rejects counts larger than the remaining bytes allow; for example, 10 remaining bytes
        // allow at most 2 AKMs.
        if (akmCount > cursor.remaining() / 4) {
            return null
        }
        var hasPsk = false
        var hasFtAkm = false
        var hasWpa3 = false
        repeat(akmCount) {
            // Suites with another OUI return null and set no flag, and unknown types are ignored.
            // Type 9 sets both flags.
            when (cursor.readCipherSuiteType()) {
                2 -> hasPsk = true
                3, 4 -> hasFtAkm = true
                8 -> hasWpa3 = true
                9 -> {
                    hasFtAkm = true
                    hasWpa3 = true
                }
            }
        }
        // RSN capabilities: MFP capable (0x80) and MFP required (0x40)
        val capability = cursor.readUnsignedShort()
        // A body that ends after the AKM list has no capabilities word, which yields NO.
        val pmf = if (capability == null) {
            MfpRequirement.NO
        } else {
            val mfpc = capability and 0x0080 != 0
            val mfpr = capability and 0x0040 != 0
            when {
                // Examples: 0x00C0 gives REQUIRED, 0x0080 gives OPTIONAL, and 0x0040 (required
                // without capable) gives INVALID.
                mfpr && !mfpc -> MfpRequirement.INVALID
                mfpr -> MfpRequirement.REQUIRED
                mfpc -> MfpRequirement.OPTIONAL
                else -> MfpRequirement.NO
            }
        }
        return RsnInfo(version, hasPsk, hasFtAkm, hasWpa3, pmf)
    }

    /**
     * A forward-only reader over one array. A read or skip that would run past the end returns
     * null or false and leaves the position unchanged.
     */
    private class ByteCursor(private val bytes: ByteArray) {
        private var position = 0

        fun remaining(): Int = bytes.size - position

        fun skip(length: Int): Boolean {
            if (length < 0 || remaining() < length) {
                return false
            }
            position += length
            return true
        }

        fun readUnsignedShort(): Int? {
            if (remaining() < 2) {
                return null
            }
            // Little-endian: the bytes 01 00 give 1.
            val value = (bytes[position].toInt() and 0xFF) or ((bytes[position + 1].toInt() and 0xFF) shl 8)
            position += 2
            return value
        }

        // Returns the suite type only for the 00-0F-AC OUI; always consumes four bytes
        fun readCipherSuiteType(): Int? {
            if (remaining() < 4) {
                return null
            }
            val oui0 = bytes[position].toInt() and 0xFF
            val oui1 = bytes[position + 1].toInt() and 0xFF
            val oui2 = bytes[position + 2].toInt() and 0xFF
            val type = if (oui0 == 0x00 && oui1 == 0x0F && oui2 == 0xAC) {
                bytes[position + 3].toInt() and 0xFF
            } else {
                null
            }
            position += 4
            return type
        }

        /**
         * The count comes from readUnsignedShort, so it is at most 65535 and count * 4 cannot
         * overflow Int.
         */
        fun skipCipherSuites(count: Int): Boolean = skip(count * 4)
    }

    private fun copyBytes(buffer: ByteBuffer): ByteArray {
        // Working on a rewound duplicate copies from index 0 up to the limit, whatever the
        // position was, and leaves the source buffer's position untouched.
        val duplicate = buffer.duplicate()
        (duplicate as Buffer).rewind()
        val out = ByteArray(duplicate.remaining())
        duplicate.get(out)
        return out
    }

    private data class ParsedIe(
        val details: List<String>,
        val capabilities: BssCapabilities
    )

    private data class BssCapabilities(
        val mobilityDomainId: Int?,
        val hasFtAkm: Boolean,
        val bssTransitionSupported: Boolean,
        val hasWpa3: Boolean,
        val wpa3Transition: Boolean,
        val pmf: MfpRequirement,
        val mesh: Boolean,
        val htBandwidth: HtBandwidth?
    )

    private data class RsnInfo(
        val version: Int,
        val hasPsk: Boolean,
        val hasFtAkm: Boolean,
        val hasWpa3: Boolean,
        val pmf: MfpRequirement
    ) {
        /**
         * True when a single RSN element lists both a PSK AKM and a WPA3 AKM.
         */
        val wpa3Transition: Boolean
            get() = hasPsk && hasWpa3

        fun describe(): String {
            return "{RSN:v=$version,PSK=$hasPsk,WPA3=$hasWpa3,WPA3Transition=$wpa3Transition,FT-AKM=$hasFtAkm,PMF=${pmf.displayName}}"
        }
    }

    /**
     * displayName feeds both the per-RSN detail text and the PMF field of the network summary.
     */
    private enum class MfpRequirement(val displayName: String) {
        NO("No"),
        OPTIONAL("Optional"),
        REQUIRED("Required"),
        INVALID("Invalid")
    }

    /**
     * Only two widths are produced, because parseHtBandwidth maps every offset other than 1 or 3
     * to MHZ_20.
     */
    private enum class HtBandwidth(val displayName: String) {
        MHZ_20("20MHz"),
        MHZ_40("40MHz")
    }
}
