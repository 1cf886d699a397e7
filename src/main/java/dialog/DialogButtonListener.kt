package dialog

import android.view.View

/**
 * Forwards a click on one of the dialog's buttons to the dialog's [DialogListener].
 * A [buttonType] of 0 stands for the positive button, any other value for the negative one.
 */
class DialogButtonListener(val dialog: AbstractDialogFragment, val buttonType: Int) : View.OnClickListener {
    /**
     * The listener is looked up again on every click; this throws when no parent fragment and no
     * activity implements DialogListener.
     */
    override fun onClick(view: View) {
        when (buttonType) {
            0 -> {
                val tag = dialog.dialogTag
                dialog.listener.onPositiveButtonClicked(dialog)
            }
            else -> dialog.listener.onNegativeButtonClicked(dialog)
        }
    }
}
