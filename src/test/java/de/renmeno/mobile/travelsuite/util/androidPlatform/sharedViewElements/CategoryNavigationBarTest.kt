/*
 * Builds the bar from attribute sets and checks that its divider is shown by default, hidden when
 * enableDividers is false, and shown again by setShowDivider(true).
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.view.View
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CategoryNavigationBarTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theDividerFollowsTheLayoutAttributeAndTheFlag() {
        val plain = CategoryNavigationBar(context, Robolectric.buildAttributeSet().build())
        // An empty attribute set leaves the divider at its default, visible.
        assertEquals(View.VISIBLE, plain.binding.divider.visibility)

        val bar = CategoryNavigationBar(context, Robolectric.buildAttributeSet().addAttribute(R.attr.enableDividers, "false").build())
        assertEquals(false, bar.getShowDivider())
        assertEquals(View.GONE, bar.binding.divider.visibility)
        // The setter overrides the layout attribute after construction.
        bar.setShowDivider(true)
        assertEquals(View.VISIBLE, bar.binding.divider.visibility)
    }
}
