package membership

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

/**
 * Moves the member card from one place to the other: [from] hides and [to] shows, with the
 * bounds change animated over the activity's content.
 */
class ClubCardTransposeTransition(
    private val from: FrameLayout,
    private val to: FrameLayout,
    private val activity: Activity
) {
    fun performTransition() {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        TransitionManager.beginDelayedTransition(root, ChangeBounds())
        from.visibility = View.INVISIBLE
        to.visibility = View.VISIBLE
    }
}
