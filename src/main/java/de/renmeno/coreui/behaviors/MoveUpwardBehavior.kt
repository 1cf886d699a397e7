package de.renmeno.coreui.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import app.util.ViewHelpers

/**
 * Moves a view upward by a dependant view (such as a Snackbar).
 * The dependant view is assumed to be placed at the bottom of the screen.
 */
class MoveUpwardBehavior<V : View> : CoordinatorLayout.Behavior<V> {
    /**
     * The child's bottom padding before any snackbar. It is null while no snackbar is attached.
     */
    private var paddingBottom: Int? = null
    private var savedScrollY = 0
    private var firstScroll = true

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super()

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        return if (dependency is SnackbarLayout) {
            // Captured only once, so repeated calls never record padding already enlarged by the
            // snackbar.
            if (paddingBottom == null) {
                paddingBottom = child.paddingBottom
            }
            true
        } else {
            false
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        // Offset of the snackbar's top from its resting place, capped at 0. Height 100 and
        // translationY 40 give -60. Fully shown gives -100.
        val y = Math.min(0f, dependency.translationY - dependency.height)
        // Returns false until layoutDependsOn has recorded the padding.
        val seenPaddingBottom = paddingBottom ?: return false
        ViewHelpers.setPaddingBottom(child, seenPaddingBottom + Math.abs(y.toInt()))

        when (child) {
            is NestedScrollView -> {
                // the first size change only remembers the current scroll position
                if (firstScroll) {
                    firstScroll = false
                    savedScrollY = child.scrollY
                } else {
                    // SnackBar was already visible -> react on size change and adjust scroll position
                    val scrollXDiff = 0
                    // Adds the visible snackbar height to the saved position, e.g. 200 - (-60) =
                    // 260.
                    val scrollYDiff = (savedScrollY - y).toInt()
                    child.smoothScrollTo(scrollXDiff, scrollYDiff)
                }
            }
            is RecyclerView -> {
                if (firstScroll) {
                    firstScroll = false
                    savedScrollY = child.computeVerticalScrollOffset()
                } else {
                    val scrollX = 0
                    val scrollY = (savedScrollY - y).toInt()
                    child.scrollBy(scrollX, scrollY - child.computeVerticalScrollOffset())
                }
            }
        }

        return true
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: V, dependency: View) {
        super.onDependentViewRemoved(parent, child, dependency)
        // The next snackbar's first change then records the scroll position again.
        firstScroll = true
        val previousPadding = paddingBottom
        if (previousPadding != null) {
            ViewHelpers.setPaddingBottom(child, previousPadding)
        }
        // Cleared so the next snackbar's layoutDependsOn captures the padding anew.
        paddingBottom = null

        // Remember the current scroll position for the next shown dependency
        if (child is NestedScrollView) {
            savedScrollY = child.scrollY
        } else if (child is RecyclerView) {
            this.savedScrollY = child.scrollY
        }
    }
}
