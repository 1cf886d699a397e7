package app.dialog

import app.resources.R
import dialog.AbstractDialogFragment

/**
 * Custom [DialogFragment] that is displayed whenever an non-recoverable error occur during login.
 */
internal class LoginErrorDialog : AbstractDialogFragment(
    titleTextResource = R.string.core_network_error_dialog_title_label,
    messageTextResource = R.string.core_network_error_dialog_label,
    positiveButtonResource = R.string.core_network_error_dialog_button_text_ok,
    negativeButtonResource = null,
    iconResource = R.drawable.ic_close_circle_red
) {
    /**
     * The only button is positive, and it just dismisses the dialog.
     */
    override val listener get() = DismissDialogListener(this)

    override fun clearState() {}
}
