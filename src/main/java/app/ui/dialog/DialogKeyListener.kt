/*
 * A key listener for bottom sheet dialogs that picks its handling from kind.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog

// kind 0 dismisses a BaseBindingDialogFragment on back; any other kind is handled by ListBottomSheetDialog.
class DialogKeyListener(val owner: BottomSheetDialogFragment, val dialog: Dialog, val kind: Int) : DialogInterface.OnKeyListener {
    /**
     * Returns true when the key event has been consumed.
     */
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when(kind) {
            0 -> {
                // Keys other than back return false so the dialog handles them. The cast throws
                // ClassCastException when owner is not a BaseBindingDialogFragment.
                if (keyCode != KeyEvent.KEYCODE_BACK) false
                else {
                    (this.owner as BaseBindingDialogFragment).onDismiss(this.dialog)
                    true
                }
            }
            else -> ListBottomSheetDialog.onDialogKey(owner as ListBottomSheetDialog, this.dialog, dialogInterface, keyCode, event)
        }
    }
}
