package app.clubcard.ui

import android.view.View

class ClubCardClickListener(
    private val fragment: ClubCardDialogFragment,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickAction) {
            CLOSE -> {
                if (!fragment.tryDismiss()) {
                    fragment.dismissAllowingStateLoss()
                }
            }
            1 -> fragment.clubCardViewModel.loading.l(true)
            2 -> fragment.clubCardViewModel.loadingState.l(true)
            3 -> fragment.clubCardViewModel.loading.l(false)
            else -> fragment.clubCardViewModel.loadingState.l(false)
        }
    }

    companion object {
        private const val CLOSE = 0
    }
}
