package membership

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

/**
 * Moves the member card from one place to the other: [from] hides and [to] shows, with the
 * bounds change animated over the activity's content. The card's view is the one of the two that
 * sits in the other: to open, it leaves its container for the middle of the content, over the
 * screen; to close, it goes back into the container.
 */
class ClubCardTransposeTransition(
    private val from: FrameLayout,
    private val to: FrameLayout,
    private val activity: Activity
) {
    fun performTransition() {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        TransitionManager.beginDelayedTransition(root, ChangeBounds())
        val card = if (to.parent === from) to else from
        (card.parent as ViewGroup).removeView(card)
        if (card === to) root.addView(card, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER)) else to.addView(card)
        from.visibility = View.INVISIBLE
        to.visibility = View.VISIBLE
        card.visibility = View.VISIBLE
    }
}
