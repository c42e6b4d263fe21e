package state

/**
 * Whether a device panel is loading; the main screen leaves the panel alone meanwhile.
 */
object LoadingState {
    @Volatile
    var isLoading: Boolean = false
}
