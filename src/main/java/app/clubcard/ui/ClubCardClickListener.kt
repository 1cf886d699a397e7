/*
 * Maps an integer code to a tap action on the fragment: 0 closes, 1 and 3 set and clear loading, 2
 * sets loadingState, and any other code clears it.
 */
package app.clubcard.ui

import android.view.View

class ClubCardClickListener(
    private val fragment: ClubCardDialogFragment,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickAction) {
            CLOSE -> {
                // A close tap while either flag is true only clears the flags; the dialog is
                // dismissed only when neither flag was set.
                if (!fragment.tryDismiss()) {
                    fragment.dismissAllowingStateLoss()
                }
            }
            1 -> fragment.clubCardViewModel.loading.setValue(true)
            2 -> fragment.clubCardViewModel.loadingState.setValue(true)
            3 -> fragment.clubCardViewModel.loading.setValue(false)
            else -> fragment.clubCardViewModel.loadingState.setValue(false)
        }
    }

    companion object {
        private const val CLOSE = 0
    }
}
