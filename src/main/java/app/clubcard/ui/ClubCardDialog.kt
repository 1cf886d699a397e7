package app.clubcard.ui

import android.app.Dialog
import android.content.Context

/**
 * The member card dialog: back first ends the card's loading states (ClubCardDialogFragment.tryDismiss)
 * and closes the dialog only when none is active.
 */
class ClubCardDialog(private val fragment: ClubCardDialogFragment, context: Context, theme: Int) :
    Dialog(context, theme) {
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!fragment.tryDismiss()) {
            super.onBackPressed()
        }
    }
}
