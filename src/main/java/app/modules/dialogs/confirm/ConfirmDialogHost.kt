/*
 * Builds a message with two buttons from the three string resources given to the constructor. It
 * reports the tapped button with the dialog itself as source, so one activity can tell several
 * dialogs apart.
 */
package app.modules.dialogs.confirm

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

/** A two-button question whose answer goes to the hosting activity's [Listener]. */
open class ConfirmDialogHost(
    @StringRes private val message: Int,
    @StringRes private val positive: Int,
    @StringRes private val negative: Int
) : DialogFragment() {

    interface Listener {
        fun onPositiveButtonClicked(source: DialogFragment)
        fun onNegativeButtonClicked(source: DialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Cast once when the dialog is built; an activity that is not a Listener makes this throw
        // ClassCastException.
        val listener = requireActivity() as Listener
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> listener.onPositiveButtonClicked(this) }
            .setNegativeButton(negative) { _, _ -> listener.onNegativeButtonClicked(this) }
            .create()
    }
}
