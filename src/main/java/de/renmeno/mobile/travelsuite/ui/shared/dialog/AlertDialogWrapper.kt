package de.renmeno.mobile.travelsuite.ui.shared.dialog

import androidx.appcompat.app.AlertDialog

/**
 * A wrapper class for managing an alert dialog.
 *
 * The dialog's show and dismiss events invoke the wrapper's internal listener lists.
 *
 * @param alertDialog The backing [AlertDialog] instance that this wrapper manages.
 */
class AlertDialogWrapper(private val alertDialog: AlertDialog) {

    private val onDismissListeners = mutableListOf<() -> Unit>()
    private val onShowListeners = mutableListOf<() -> Unit>()

    init {
        // The dialog holds only one dismiss and one show listener, so these calls replace any set
        // on it earlier. Each event runs every entry in the lists as they stand at that moment.
        alertDialog.setOnDismissListener {
            onDismissListeners.forEach { it.invoke() }
        }
        alertDialog.setOnShowListener {
            onShowListeners.forEach { it.invoke() }
        }
    }

    /**
     * Displays the dialog.
     *
     * This is a convenience function that delegates to the [AlertDialog.show] method.
     * Additional dialog customization (such as button click behavior or button labels)
     * should be configured before calling this method.
     *
     * Example usage:
     * ```
     * CustomTextDialog.createDialog(...).show()
     * ```
     */
    fun show() {
        alertDialog.show()
    }
}
