/*
 * Applies window insets by kind, casting target to the type that kind names. For the activity, the
 * insets go to every child of the view and are reported consumed if any child consumed them. For
 * the logged-in fragment, the top inset becomes the status-bar background's height and the card
 * spacer's top margin; for the non-member fragment it becomes the toolbar's top padding. Both
 * fragment branches return the insets unchanged.
 */
package membership

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Space
import androidx.core.view.children
import androidx.core.view.updatePadding
import app.resources5.ViewIds
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity
import logging.logDebug

// kind: 0 = MembershipActivity, 1 = MembershipLoggedInFragment, otherwise MembershipNonMemberFragment
class InsetsListener(val target: Any, val kind: Int) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // Becomes 1 once any child consumed the insets.
        var result = 0
        when (kind) {
            0 -> {
                (target as MembershipActivity).logDebug("activity insets $insets")
                // Every child receives the insets, even after an earlier one consumed them.
                for (child in (view as ViewGroup).children)
                    if (child.dispatchApplyWindowInsets(insets).isConsumed)
                        result = 1
                return if (result != 0) insets.consumeSystemWindowInsets() else insets
            }
            1 -> {
                (target as MembershipLoggedInFragment).run {
                    // requireView throws unless the fragment's view exists, so this listener must
                    // only run after the view is created.
                    val statusBarBackground = requireView().findViewById<View>(ViewIds.statusBarBackground)
                    statusBarBackground.layoutParams = (statusBarBackground.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        height = insets.systemWindowInsetTop
                        // The screen's vertical dpi used as pixels, e.g. 440 px on a 440-dpi
                        // display.
                        bottomMargin = view.resources.displayMetrics.ydpi.toInt()
                    }

                    val cardTopMargin = requireView().findViewById<Space>(ViewIds.cardTopMargin)
                    cardTopMargin.layoutParams = (cardTopMargin.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = insets.systemWindowInsetTop
                    }
                }
                return insets
            }
            else -> {
                (target as MembershipNonMemberFragment).requireView().findViewById<MaterialToolbar>(ViewIds.toolbar)
                        .updatePadding(top = insets.systemWindowInsetTop)
                return insets
            }
        }
    }
}
