/*
 * Checks how the embedded gallery fills its media list: a capped number of images plus a show-more
 * tile, a fallback cell when there are no images, and horizontal scrolling only once several
 * images are bound. The show helper puts a fresh gallery into a Robolectric activity and binds an
 * item. It then forces a measure and layout at 1080×600 px so the list creates holders for its
 * visible positions.
 */
package de.renmeno.mobile.travelsuite.ui.gallery

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.image.FallbackImageOnly
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GalleryEmbeddedTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun show(item: GalleryItem): RecyclerView {
        val gallery = GalleryEmbedded(activity, null)
        activity.setContentView(gallery, FrameLayout.LayoutParams(1080, 600))
        gallery.bind(item)
        val list = gallery.binding.rvPoiMedia
        // An exact measure and layout make the RecyclerView create and bind visible holders now;
        // without them findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        return list
    }

    @Test
    fun aLongGalleryShowsThreeImagesAndATileForTheRest() {
        val images = (1..5).map { ImageMediaItem("https://img/$it.jpg") }
        val list = show(GalleryItem(images, "g1"))

        // Five images give three image cells plus one tile, so four items.
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue(list.findViewHolderForAdapterPosition(0) is ImageMediaVH)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The tile is created and bound straight from the adapter instead of relying on the layout
        // pass to reach position 3.
        val tile = adapter.createViewHolder(list, adapter.getItemViewType(3)) as ShowMoreMediaVH
        adapter.bindViewHolder(tile, 3)
        // The tile counts the images not shown, 5 − 3 = 2, passed both as the plural quantity and
        // as the format argument.
        assertEquals(activity.resources.getQuantityString(app.resources3.PluralsIds.x_more_items, 2, 2), tile.binding.labelText.text.toString())
    }

    @Test
    fun anEmptyGalleryShowsItsFallback() {
        // An empty list still yields one item, the fallback cell, whose image content must be
        // visible.
        val list = show(GalleryItem(emptyList(), "g2", FallbackImageOnly(null)))

        assertEquals(1, list.adapter!!.itemCount)
        val holder = list.findViewHolderForAdapterPosition(0) as EmptyMediaVH
        assertEquals(View.VISIBLE, holder.binding.image.contentView.visibility)
    }

    @Test
    fun aGalleryReboundFromOneImageToSeveralCanBeSwiped() {
        val gallery = GalleryEmbedded(activity, null)
        activity.setContentView(gallery, FrameLayout.LayoutParams(1080, 600))
        gallery.bind(GalleryItem(listOf(ImageMediaItem("https://img/1.jpg")), "g3"))
        // With one image the layout manager must refuse horizontal scrolling; rebinding the same
        // gallery with three must turn it on, so each bind has to update this setting.
        assertFalse(gallery.binding.rvPoiMedia.layoutManager!!.canScrollHorizontally())

        gallery.bind(GalleryItem((1..3).map { ImageMediaItem("https://img/$it.jpg") }, "g3"))
        assertTrue(gallery.binding.rvPoiMedia.layoutManager!!.canScrollHorizontally())
    }
}
