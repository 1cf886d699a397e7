package dialog

import androidx.fragment.app.DialogFragment

/** Receives the button clicks of an [AbstractDialogFragment]; the dialog is the source. */
interface DialogListener {
    fun onPositiveButtonClicked(source: DialogFragment?)

    fun onNegativeButtonClicked(source: DialogFragment?)
}
