/*
 * Coil ViewSizeResolver whose equality and hashing come from the view and padding flag.
 */
package app.viewsize

import android.view.View
import coil3.size.ViewSizeResolver

internal data class RealViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

}
