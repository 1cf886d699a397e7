/*
 * Puts a FrameLayout, 200 px tall, with an AdacBottomSheetBehavior (peek height 100 px) into a
 * CoordinatorLayout. A BottomSheetHandle is attached to that behavior, and the sheet is switched
 * between expanded and collapsed. After each switch the looper clock is advanced 2 s, and the test
 * checks three things: the behavior's state, the sheet's top offset, and the visibility of the
 * handle's image.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BottomSheetHandleTest {

    @Test
    fun theSheetSettlesInTheRequestedStateAndTheHandleHidesWhileItIsExpanded() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val coordinator = CoordinatorLayout(activity)
        val sheet = FrameLayout(activity)
        val behavior = AdacBottomSheetBehavior<FrameLayout>()
        behavior.setPeekHeight(100)
        coordinator.addView(sheet, CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 200).apply { this.behavior = behavior })
        val handle = BottomSheetHandle(activity, null)
        // The handle is never added to the view hierarchy. Its image can change only through what
        // attachToBottomSheet connects to the behavior.
        handle.attachToBottomSheet(behavior)
        activity.setContentView(coordinator)
        // Layout happens during this idle, so coordinator.height is read only afterwards.
        shadowOf(Looper.getMainLooper()).idle()
        val height = coordinator.height
        val image = handle.findViewById<ImageView>(de.renmeno.tourset.R.id.image)

        behavior.setState(AdacBottomSheetBehavior.STATE_EXPANDED)
        // Advances the paused main looper's clock by 2 s, so the posted settling steps have run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(AdacBottomSheetBehavior.STATE_EXPANDED, behavior.state)
        // Expanded shows the whole 200 px sheet. With a coordinator of height H, the sheet's top
        // is H − 200.
        assertEquals(height - 200, sheet.top)
        assertEquals(View.GONE, image.visibility)

        behavior.setState(AdacBottomSheetBehavior.STATE_COLLAPSED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(AdacBottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        // Collapsed shows only the 100 px peek, so the top is H − 100.
        assertEquals(height - 100, sheet.top)
        assertEquals(View.VISIBLE, image.visibility)
    }
}
