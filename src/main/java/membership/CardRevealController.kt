/*
 * Moves a membership card between its resting place and a raised, full-screen layout, coordinated
 * with a bottom sheet. show hides the sheet, re-anchors the card and toolbar constraints under a
 * short bounds transition, resumes the reveal lifecycle owner and sets the fullscreen flag; hide
 * reverses each step and collapses the sheet. A sheet callback calls show when, on its first
 * settling slide of a cycle, the sheet is moving down below its collapsed position. Only that
 * callback changes revealed.
 */
package membership

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.transition.TransitionManager
import app.resources5.ColorResources
import app.resources5.ViewIds
import app.state3.MarkableLifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.transition.ChangeBounds

class CardRevealController(
    activity: FragmentActivity, val cardConstraintLayout: ConstraintLayout,
    val toolbarConstraintLayout: ConstraintLayout, val bottomSheet: BottomSheetBehavior<*>,
    val cardRevealLifecycleOwner: MarkableLifecycleOwner
) : CardAnimator {

    /**
     * Set once a cycle's first settling slide has been examined, whether or not it led to show;
     * cleared by onStateChanged.
     */
    var revealed = false

    val activity: Activity = activity

    val transition: ChangeBounds

    init {
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // The offset of the previous slide; null at the start of a cycle.
            var previousOffset: Float? = null

            override fun onSlide(sheet: View, slideOffset: Float) {
                // Delta since the previous slide, e.g. -0.1 from -0.2 to -0.3; 0 on the first one.
                val delta = previousOffset?.let { slideOffset - it } ?: 0.0f
                // Only the first slide while the sheet settles is checked in each cycle.
                if (!revealed && bottomSheet.state == BottomSheetBehavior.STATE_SETTLING) {
                    revealed = true
                    // Negative offsets lie between collapsed and hidden, and a negative delta
                    // means the sheet is moving toward hidden: -0.4 after -0.35 gives -0.05 and
                    // shows the card, while a first settling slide (delta 0) or -0.3 after -0.4
                    // does not, and later slides are ignored until the next state change.
                    if (delta < 0.0f && slideOffset < 0.0f) {
                        show()
                    }
                }
                // Stored after the check so the next slide's delta is measured from this one.
                previousOffset = slideOffset
            }

            override fun onStateChanged(sheet: View, newState: Int) {
                // Expanded, collapsed and hidden start a new cycle: the reveal can happen again.
                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED ||
                    newState == BottomSheetBehavior.STATE_HIDDEN
                ) {
                    revealed = false
                    previousOffset = null
                }
            }
        })

        activity.resources.getColor(ColorResources.membership_dialog_background)

        // Shared by show and hide: 100 ms of bounds changes, with the bottom sheet and its
        // children left out so the sheet's own movement is not animated by it.
        transition = ChangeBounds().apply {
            duration = 100L
            interpolator = AccelerateInterpolator()
            excludeTarget(ViewIds.bottomSheet, true)
            excludeChildren(ViewIds.bottomSheet, true)
        }
    }

    override fun show() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        // Must come before the ConstraintSet changes so the transition captures the old bounds and
        // animates to the new ones.
        TransitionManager.beginDelayedTransition(cardConstraintLayout.parent as ViewGroup, transition)

        ConstraintSet().apply {
            clone(cardConstraintLayout)

            // Move the card to the top
            connect(ViewIds.cardContainer, 3, ViewIds.internalMarginBalance, 3)
            // Sides 3 and 4 are ConstraintSet.TOP and BOTTOM; the card's bottom is now pinned to
            // the parent's bottom.
            connect(ViewIds.cardContainer, 4, ConstraintSet.PARENT_ID, 4)
            setVisibility(ViewIds.uiCloseButton, View.VISIBLE)
            connect(ViewIds.uiCloseButton, 3, ConstraintSet.PARENT_ID, 3)

            applyTo(cardConstraintLayout)
        }

        ConstraintSet().apply {
            clone(toolbarConstraintLayout)
            // The toolbar's bottom follows the status-bar background's bottom, and that
            // background's bottom is tied to the parent's top, so both move above the visible
            // area.
            connect(ViewIds.toolbar, 4, ViewIds.statusBarBackground, 4)
            clear(ViewIds.toolbar, 3)
            clear(ViewIds.statusBarBackground, 3)
            connect(ViewIds.statusBarBackground, 4, ConstraintSet.PARENT_ID, 3)
            applyTo(toolbarConstraintLayout)
        }

        // hide sets STARTED again, so observers of this owner see RESUMED only while the card is
        // raised.
        cardRevealLifecycleOwner.setState(Lifecycle.State.RESUMED)
        // Adds the fullscreen bit to the flags already set; hide clears only this bit.
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun hide() {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        TransitionManager.beginDelayedTransition(cardConstraintLayout.parent as ViewGroup, transition)

        // Either view may be absent from the layout; the lookup then returns null and nothing
        // changes.
        cardConstraintLayout.findViewById<View>(ViewIds.ui_databar_bg)?.visibility = View.GONE
        cardConstraintLayout.findViewById<ImageView>(ViewIds.ui_datamatrix_full)?.visibility = View.GONE

        ConstraintSet().apply {
            clone(cardConstraintLayout)
            // Back between the cardTopMargin spacer and bottomMarginBalance.
            connect(ViewIds.cardContainer, 3, ViewIds.cardTopMargin, 4)
            connect(ViewIds.cardContainer, 4, ViewIds.bottomMarginBalance, 4)
            setVisibility(ViewIds.uiCloseButton, View.INVISIBLE)
            applyTo(cardConstraintLayout)
        }

        ConstraintSet().apply {
            clone(toolbarConstraintLayout)
            clear(ViewIds.toolbar, 4)
            // Undoes show's toolbar anchors: the toolbar hangs below the status-bar background,
            // which is pinned to the parent's top.
            connect(ViewIds.toolbar, 3, ViewIds.statusBarBackground, 4)
            clear(ViewIds.statusBarBackground, 4)
            connect(ViewIds.statusBarBackground, 3, ConstraintSet.PARENT_ID, 3)
            applyTo(toolbarConstraintLayout)
        }

        cardRevealLifecycleOwner.setState(Lifecycle.State.STARTED)
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
    }

    /**
     * Counts the sheet as shown only when expanded or collapsed; in any other state it calls hide
     * and returns true, otherwise it changes nothing and returns false.
     */
    override fun toggle(): Boolean {
        val shown = bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheet.state == BottomSheetBehavior.STATE_COLLAPSED
        if (!shown) hide()
        return !shown
    }
}
