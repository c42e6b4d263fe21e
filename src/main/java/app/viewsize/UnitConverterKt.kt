package app.viewsize

import coil3.size.Dimension

/**
 * Creates a pixel [Dimension] from [px].
 */
fun convert(px: Int) = Dimension.Pixels(px)
