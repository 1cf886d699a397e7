package core.mobile.breakdown.component.ui.sending

import android.view.View
import de.renmeno.mobile.pannenhilfe.ui.sending.SendingDialogFragment

// The sending dialog's buttons: each hands its click to the dialog's listener, if one is set.

/** Retry after an error that may be retried. */
class PrimaryClickListener(private val dialog: SendingDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.listener?.onPrimaryAction()
    }
}

/** The other way out of a retryable error. */
class SecondaryClickListener(private val dialog: SendingDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.listener?.onSecondaryAction()
    }
}

/** Gives up after an error. */
class CancelClickListener(private val dialog: SendingDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.listener?.onCancel()
    }
}

/** The primary action after an error that may not be retried. */
class PrimaryErrorClickListener(private val dialog: SendingDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.listener?.onPrimaryAction()
    }
}
