/*
 * Lists the possible outcomes when a clause tries to complete a select.
 */
package coroutine.select

enum class SelectResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
