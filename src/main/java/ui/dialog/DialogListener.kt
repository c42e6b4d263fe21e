/*
 * Callback pair told when a dialog of type T is shown and dismissed.
 */
package ui.dialog

interface DialogListener<T> {

    fun onShow(dialog: T)

    fun onDismiss(dialog: T)
}
