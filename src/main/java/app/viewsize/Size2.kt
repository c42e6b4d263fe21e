/*
 * Immutable width and height pair of Coil Dimensions, with an Undefined constant for unspecified
 * sizes.
 */
package app.viewsize

import coil3.size.Dimension

/** An immutable size. */
data class Size2(
    val width: Dimension,
    val height: Dimension,
) {

    /**
     * Prints as "Size(...)", not "Size2(...)".
     */
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        /** Represents an unspecified width/height. */
        @JvmField
        val Undefined = Size2(Dimension.Undefined, Dimension.Undefined)
    }
}
