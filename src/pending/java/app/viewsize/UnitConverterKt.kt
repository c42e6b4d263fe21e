package app.viewsize

/**
 * Creates a pixel [Dimension] from [px].
 */
fun convert(px: Int) = Dimension.Pixels(px)
