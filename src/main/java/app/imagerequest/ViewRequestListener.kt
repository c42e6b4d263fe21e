/*
 * Image request listener that also exposes its target view, which may be null.
 */
package app.imagerequest

import android.view.View

interface ViewRequestListener<out T : View> : ImageRequestListener {

    val view: T?
}
