/*
 * Callbacks with empty defaults for an image request's start, failure and success.
 */
package app.imagerequest

import coil3.Image

interface ImageRequestListener {
    fun onStart(placeholder: Image?) {}

    fun onError(error: Image?) {}

    fun onSuccess(result: Image?) {}
}
