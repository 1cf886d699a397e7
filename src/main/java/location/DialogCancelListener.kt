/*
 * Turns a dialog cancel into one of three follow-up calls. The two untyped constructor values are
 * cast only when the cancel happens, so a wrong type shows up as a cast failure at that moment,
 * not when the listener is built.
 */
package location

import android.app.Dialog
import android.content.DialogInterface
import app.ui.dialog.BaseBindingDialogFragment
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.ListBottomSheetDialog

// kind selects the call site: 0 reports the reason, 1 dismisses a fragment, otherwise a bottom sheet handles it.
internal class DialogCancelListener(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = first as ((LocationReason) -> Unit)?
                val reason = second as LocationReason
                // A null lambda makes the cancel do nothing, but the reason cast above still runs
                // first.
                lambda?.invoke(reason)
            }

            1 -> {
                val fragment = first as BaseBindingDialogFragment
                val dialog = second as Dialog
                fragment.onDismiss(dialog)
            }

            else -> {
                val dialog = first as ListBottomSheetDialog
                val baseDialog = second as Dialog
                // The incoming dialog interface is passed on together with both stored values.
                ListBottomSheetDialog.handleCancel(dialog, baseDialog, dialogInterface)
            }
        }
    }
}
