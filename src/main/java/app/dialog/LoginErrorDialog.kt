package app.dialog

import app.resources.R
import dialog.AbstractDialogFragment

/**
 * Custom [DialogFragment] that is displayed whenever an non-recoverable error occur during login.
 */
internal class LoginErrorDialog : AbstractDialogFragment(
    titleRes = R.string.core_network_error_dialog_title_label,
    messageRes = R.string.core_network_error_dialog_label,
    positiveButtonRes = R.string.core_network_error_dialog_button_text_ok,
    negativeButtonRes = null,
    iconRes = R.drawable.ic_close_circle_red
) {
    /**
     * The only button is positive, and it just dismisses the dialog.
     */
    override fun getListener() = DismissDialogListener(this)
}
