package de.renmeno.coreui.behaviors

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Drives the sheet's drag helper frame by frame until it has settled, then sets [targetState].
 */
class SettleRunnable(
    private val behavior: AdacBottomSheetBehavior<*>,
    private val view: View,
    private val targetState: Int,
) : Runnable {
    override fun run() {
        val dragHelper = behavior.mViewDragHelper
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(view, this)
        } else {
            behavior.setStateImmediate(targetState)
        }
    }
}
