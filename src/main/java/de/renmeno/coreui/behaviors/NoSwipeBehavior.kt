/*
 * Snackbars using this behavior cannot be dismissed by swiping, whatever the view.
 */
package de.renmeno.coreui.behaviors

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Disables Swipe of snackbars.
 */
class NoSwipeBehavior : BaseTransientBottomBar.Behavior() {
    override fun canSwipeDismissView(child: View) = false
}
