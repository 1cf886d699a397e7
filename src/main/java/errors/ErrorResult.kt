package errors

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import errorview.ErrorViewData

/**
 * An error that a job ended with, as the screens show it: its [cause] and the message for it.
 */
data class ErrorResult(val cause: ErrorCause) {

    val viewData: ErrorViewData get() = cause.errorViewData

    /**
     * Shows the message in a dialog. [onClose] runs when the button is pressed or the dialog is
     * cancelled.
     */
    fun show(context: Context, onClose: (() -> Unit)? = null) {
        val data = viewData
        AlertDialog.Builder(context)
            .setTitle(data.titleStringId.getString(context))
            .setMessage(data.descriptionStringId?.getString(context))
            .setPositiveButton(data.retryStringId?.getString(context) ?: context.getString(android.R.string.ok)) { _, _ ->
                onClose?.invoke()
            }
            .setOnCancelListener { onClose?.invoke() }
            .show()
    }

    fun show(fragment: Fragment, onClose: (() -> Unit)? = null) = show(fragment.requireContext(), onClose)

    fun handle(context: Context, onClose: (() -> Unit)? = null) = show(context, onClose)

    fun handle(fragment: Fragment, onClose: (() -> Unit)? = null) = show(fragment, onClose)

    companion object {
        @JvmStatic
        fun handleError(error: ErrorResult, fragment: Fragment) = error.handle(fragment)
    }
}
