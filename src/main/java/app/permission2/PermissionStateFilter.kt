package app.permission2

/**
 * Permission State Filter Interface
 * 
 */
fun interface PermissionStateFilter {
    /**
     * Declared as a fun interface, so a lambda can be passed as beforeClose.
     */
    fun matches(state: ConfigPermissionState): Boolean
}
