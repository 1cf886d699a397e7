/*
 * Binds one small point-of-interest row in a list. A full bind fills the title, thumbnail, info
 * block and divider. getPayload compares the old and new item and returns one key for partial
 * updates, and the payload form of bind refreshes only the matching views. The "more" button opens
 * an options bottom sheet whose two callbacks lead back to the not-recommend and click handlers
 * given to this holder.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.view.View
import app.ui.binding.PoiListItemBinding
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetPoiOptionsDialog
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import contextext.findActivity
import app.util.ViewUtils
import core.base.ui.adapter.BindingViewHolder

class PoiSmallListItemVH(
    binding: PoiListItemBinding,
    private val eventTrackingData: EventTrackingData? = null,
    private val onNotRecommendClick: ((GenericSmallPoiItem) -> Unit)? = null,
    private val onClick: ((GenericSmallPoiItem, View) -> Unit)? = null,
    private val onBookmarkClicked: BookmarkListener? = null
) : BindingViewHolder<GenericSmallPoiItem, PoiListItemBinding>(binding) {

    companion object {
        // Partial update keys returned by getPayload
        private const val PAYLOAD_BOOKMARK = "PAYLOAD_BOOKMARK"
        private const val PAYLOAD_POI_NAME = "PAYLOAD_POI_NAME"
        private const val PAYLOAD_DISTANCE = "PAYLOAD_DISTANCE"
    }

    override fun getPayload(oldItem: GenericSmallPoiItem, newItem: GenericSmallPoiItem): String? {
        // Items with different ids are different rows, so no partial-update key is returned.
        if (oldItem.poiData.id != newItem.poiData.id) return null
        // Only the first difference in this order is reported. For example, if the bookmark state
        // and the name both change, the result is PAYLOAD_BOOKMARK and the payload bind leaves the
        // old title in place.
        return when {
            oldItem.poiData.isBookmarked != newItem.poiData.isBookmarked -> PAYLOAD_BOOKMARK
            oldItem.poiData.distanceBaseArea != newItem.poiData.distanceBaseArea -> PAYLOAD_DISTANCE
            oldItem.poiData.name != newItem.poiData.name -> PAYLOAD_POI_NAME
            else -> null
        }
    }

    override fun bind(dataItem: GenericSmallPoiItem) {
        binding.poiInfo.binding.tvPoiTitle.text = dataItem.poiData.name

        binding.poiImage.visibility = View.VISIBLE
        binding.poiImage.clipToOutline = true
        binding.poiImage.load(dataItem.poiData.thumbnailUrl, dataItem.fallbackImage)
        // Disabled points of interest show their image at half opacity.
        binding.poiImage.alpha = if (dataItem.poiData.isDisabled) 0.5f else 1f

        // The listener is set again on every bind so a click passes the item now bound, not an
        // earlier one.
        binding.root.setOnClickListener {
            onClick?.invoke(dataItem, binding.poiImage)
        }
        binding.poiInfo.moreButtonClick = {
            showMoreBottomSheet(dataItem)
        }
        // The second parameter keeps its default value
        binding.poiInfo.setAllData(
            dataItem.poiData,
            showMoreButton = dataItem.showMoreButton,
            showBookmarkButton = dataItem.showBookmarkButton,
        )
        binding.poiInfo.setToggleBookmarkListener(onBookmarkClicked)
        binding.poiInfo.eventTrackingData = eventTrackingData

        if (dataItem.showDividers) {
            ViewUtils.show(binding.divider)
        } else {
            ViewUtils.makeInvisible(binding.divider)
        }
    }

    override fun bind(dataItem: GenericSmallPoiItem, payload: String) {
        when (payload) {
            PAYLOAD_BOOKMARK -> {
                binding.poiInfo.setBookmark(dataItem.poiData)
                // A bookmark change also redraws the distance.
                binding.poiInfo.setDistance(dataItem.poiData)
            }
            PAYLOAD_POI_NAME -> {
                binding.poiInfo.binding.tvPoiTitle.text = dataItem.poiData.name
                // The listener is replaced so that clicks pass the item carrying the new name.
                binding.root.setOnClickListener {
                    onClick?.invoke(dataItem, binding.poiImage)
                }
            }
            PAYLOAD_DISTANCE -> binding.poiInfo.setDistance(dataItem.poiData)
        }
    }

    private fun showMoreBottomSheet(dataItem: GenericSmallPoiItem) {
        // Does nothing unless the context resolves to a TripsAppBaseActivity.
        val activity = context.findActivity() as? TripsAppBaseActivity<*> ?: return
        BottomSheetPoiOptionsDialog.show(
            activity,
            dataItem.poiData,
            dataItem.topCommonCategory,
            {
                onNotRecommendClick?.invoke(dataItem)
            },
            {
                // Choosing this sheet option acts like tapping the row and passes the image view
                // along with the item.
                onClick?.invoke(dataItem, binding.poiImage)
            }
        )
    }
}
