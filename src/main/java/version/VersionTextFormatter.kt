package version

import android.content.Context
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo

/**
 * The text of a firmware package's components, one line each: the component's name (its number when it has no
 * name) and its target version, after the version it replaces when withSource is set and that version is known.
 */
object VersionTextFormatter {
    @JvmStatic
    fun format(context: Context, list: List<QuecOtaInfo.ComVer>?, withSource: Boolean): CharSequence {
        return list.orEmpty().sortedBy { it.sort }.joinToString("\n") {
            val name = it.comName.ifEmpty { it.comNo }
            if (withSource && it.sver.isNotEmpty()) "$name: ${it.sver} → ${it.tver}" else "$name: ${it.tver}"
        }
    }
}
