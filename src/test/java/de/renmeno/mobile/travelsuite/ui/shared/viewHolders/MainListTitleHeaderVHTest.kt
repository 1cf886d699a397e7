/*
 * Binds one MainListTitleHeaderVH twice to show that a recycled header takes everything from the
 * new item. The first item uses the default margins, which resolve to the medium margin dimension,
 * and carries a description. The second passes null for both margin resources and has no
 * description. The margins must drop to 0 and the description must be hidden instead of keeping
 * the earlier values.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources6.DimenIds
import app.ui.binding.MainListTitleHeaderBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.text.LiteralStringHolder

@RunWith(RobolectricTestRunner::class)
class MainListTitleHeaderVHTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aRecycledHeaderTakesTheNewItemsMarginsAndDescription() {
        val parent = FrameLayout(context)
        val binding = MainListTitleHeaderBinding.inflate(LayoutInflater.from(context), parent)
        // MarginLayoutParams are set explicitly so that the margins the holder writes can be read
        // back through the cast below.
        binding.root.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val holder = MainListTitleHeaderVH(binding)
        // The expected default margin is read from the dimension resource, so the test follows
        // that resource's value.
        val medium = context.resources.getDimensionPixelSize(DimenIds.margin_padding_size_medium)

        holder.bind(MainListTitleHeaderItem(LiteralStringHolder("Nearby"), LiteralStringHolder("Sights around you")))
        val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(medium, params.topMargin)
        assertEquals(medium, params.bottomMargin)
        assertEquals("Nearby", binding.titleText.text.toString())
        assertEquals(View.VISIBLE, binding.descriptionText.visibility)
        assertEquals("Sights around you", binding.descriptionText.text.toString())

        holder.bind(MainListTitleHeaderItem(LiteralStringHolder("Trips"), null, topMarginRes = null, bottomMarginRes = null))
        val recycled = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Null margin resources mean 0, not the medium value left over from the first bind.
        assertEquals(0, recycled.topMargin)
        assertEquals(0, recycled.bottomMargin)
        assertEquals("Trips", binding.titleText.text.toString())
        // A null description hides the view. It would be wrong to leave it visible with the old
        // text.
        assertEquals(View.GONE, binding.descriptionText.visibility)
    }
}
