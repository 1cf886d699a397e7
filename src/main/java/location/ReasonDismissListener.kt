/*
 * Reports the stored reason to the optional callback whenever the dialog is dismissed.
 */
package location

import android.content.DialogInterface

class ReasonDismissListener(
    val callback: ((LocationReason) -> Unit)?,
    val reason: LocationReason
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        callback?.invoke(reason)
    }
}
