/*
 * Fills a carousel list row for a POI, whose embedded info view holds the POI details, the
 * bookmark toggle and a progress indicator. A full bind pushes all item data into that view and
 * connects the two buttons: the main button reports the item to the onClick callback, and the
 * secondary button opens a map at the POI's location. getPayload compares an old and a new item
 * and returns one of three payload keys or null. The two-argument bind switches on that key and
 * refreshes only the bookmark, the distance or the loading indicator.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.util.ViewHelpers
import app.ui.binding.PoiSummaryBinding
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.mainMap.openMap
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import core.base.ui.adapter.BindingViewHolder
import contextext.findActivity

class PoiCarouselListItemVH(
    binding: PoiSummaryBinding,
    private val eventTrackingData: EventTrackingData?,
    private val onClick: ((CarouselPoiItem, List<Pair<View, String>>) -> Unit)?,
    private val onBookmarkClicked: BookmarkListener?,
) : BindingViewHolder<CarouselPoiItem, PoiSummaryBinding>(binding) {

    /**
     * The holder keeps this list across binds, and every click hands the same list instance to
     * onClick.
     */
    private var mutableTransitions: MutableList<Pair<View, String>> = mutableListOf()

    override fun bind(dataItem: CarouselPoiItem) {
        with(binding as PoiSummaryBinding) {
            // Only showBookmarkButton comes from the item; street display, more button and price
            // use the info view's defaults.
            poiItemData.setAllData(dataItem.poiData, showBookmarkButton = dataItem.showBookmarkButton)
            poiItemData.eventTrackingData = eventTrackingData
            poiItemData.setToggleBookmarkListener(onBookmarkClicked)

            // The loading state is applied on every full bind, so the progress indicator always
            // matches the item being bound.
            setLoading(dataItem.currentlyLoading)

            // The listeners are set again on each bind, so each lambda captures the item that is
            // currently bound.
            button.setOnClickListener {
                onItemClick(dataItem, it)
            }

            secondaryButton.setOnClickListener { onMapButtonClick(dataItem, it) }
        }
    }

    override fun bind(dataItem: CarouselPoiItem, payload: String) {
        // A payload that matches none of the keys leaves the row unchanged.
        when (payload) {
            PAYLOAD_BOOKMARK -> {
                (binding as PoiSummaryBinding).poiItemData.setBookmark(dataItem.poiData)
            }

            PAYLOAD_DISTANCE -> {
                (binding as PoiSummaryBinding).poiItemData.setDistance(dataItem.poiData)
            }

            PAYLOAD_LOADING -> {
                setLoading(dataItem.currentlyLoading)
            }
        }
    }

    private fun onMapButtonClick(
        dataItem: CarouselPoiItem,
        view: View,
    ) {
        openMapFor(dataItem)
    }

    private fun onItemClick(
        dataItem: CarouselPoiItem,
        view: View,
    ) {
        notifyItemClick(dataItem, view)
    }

    private fun notifyItemClick(dataItem: CarouselPoiItem, view: View) {
        // If onClick is null, the click does nothing.
        onClick?.invoke(dataItem, mutableTransitions)
    }

    private fun openMapFor(dataItem: CarouselPoiItem) {
        // The hosting activity must be an AppCompatActivity, because the unchecked cast throws for
        // any other activity or for null.
        Intent().openMap(
            context.findActivity() as AppCompatActivity,
            dataItem.poiData.location.toLonLat(),
            dataItem.poiData.name,
        )
    }

    companion object {
        private const val PAYLOAD_BOOKMARK = "PAYLOAD_BOOKMARK"
        private const val PAYLOAD_DISTANCE = "PAYLOAD_DISTANCE"
        private const val PAYLOAD_LOADING = "PAYLOAD_LOADING"
    }

    /**
     * Only the first difference in this order is reported: a bookmark change wins over loading,
     * and distance over loading. Null asks for a full bind, for a new id, when bookmark and
     * distance both changed, and when none of these fields changed.
     */
    override fun getPayload(oldItem: CarouselPoiItem, newItem: CarouselPoiItem): String? {
        if (oldItem.poiData.id != newItem.poiData.id) return null // ID has changed, bind everything

        if (oldItem.poiData.isBookmarked != newItem.poiData.isBookmarked) {
            // For example, a bookmark change from false to true with the same distance gives
            // PAYLOAD_BOOKMARK, but if the distance also changed the result is null, because one
            // payload key cannot carry both updates.
            return if (oldItem.poiData.distanceInfo != newItem.poiData.distanceInfo) null else PAYLOAD_BOOKMARK
        }

        if (oldItem.poiData.distanceInfo != newItem.poiData.distanceInfo) return PAYLOAD_DISTANCE

        // For example, an item with the same id, bookmark and distance whose loading flag goes
        // from false to true gives PAYLOAD_LOADING.
        if (oldItem.currentlyLoading != newItem.currentlyLoading) return PAYLOAD_LOADING

        return null
    }

    private fun setLoading(loading: Boolean) {
        // The progress view sits inside the nested binding of the info view, not in the row's own
        // binding.
        with((binding as PoiSummaryBinding).poiItemData.binding) {
            ViewHelpers.setVisible(uiProgress, loading)
        }
    }
}
