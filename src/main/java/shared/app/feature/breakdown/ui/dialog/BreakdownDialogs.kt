package shared.app.feature.breakdown.ui.dialog

import de.renmeno.tourset.R
import dialog.AbstractDialogFragment

/** Asks whether the active breakdown request is to be cancelled; yes cancels it. */
class CancelRequestDialog : AbstractDialogFragment(
    iconResource = null,
    titleTextResource = R.string.breakdown_cancel_request_dialog_title,
    messageTextResource = R.string.breakdown_cancel_request_dialog_message,
    positiveButtonResource = R.string.breakdown_dialog_yes,
    negativeButtonResource = R.string.breakdown_dialog_no
) {
    override fun clearState() {}
}

/** The assistance takes no requests now; the positive button calls the hotline. */
class SystemUnavailableDialog : AbstractDialogFragment(
    iconResource = null,
    titleTextResource = R.string.breakdown_system_unavailable_dialog_title,
    messageTextResource = R.string.breakdown_system_unavailable_dialog_message,
    positiveButtonResource = R.string.breakdown_dialog_call,
    negativeButtonResource = R.string.breakdown_dialog_close
) {
    override fun clearState() {}
}

/** Asks to leave the app for an action outside it (the app's settings). */
class ExternalActionDialog : AbstractDialogFragment(
    iconResource = null,
    titleTextResource = R.string.breakdown_external_action_dialog_title,
    messageTextResource = R.string.breakdown_external_action_dialog_message,
    positiveButtonResource = R.string.breakdown_dialog_yes,
    negativeButtonResource = R.string.breakdown_dialog_close
) {
    override fun clearState() {}
}
