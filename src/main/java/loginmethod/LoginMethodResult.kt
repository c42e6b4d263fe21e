package loginmethod

import android.content.Context

/** The third-party login entries the app's config supports, in display order. */
data class LoginMethodResult(
    val isSupported: Boolean,
    val count: Int,
    val items: List<LoginMethodItem>,
) {
    fun hasMethods(): Boolean = isSupported && items.isNotEmpty()

    fun getLabels(context: Context): List<String> = items.map { context.getString(it.labelResId) }
}
