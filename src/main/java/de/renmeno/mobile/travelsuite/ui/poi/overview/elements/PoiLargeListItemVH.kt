/*
 * Binds one large POI card in a list: it sizes the card, shows an offer price when there is one,
 * fills the media gallery and POI data views, and routes clicks to optional callbacks supplied by
 * the caller. A full bind first rebuilds the shared-element transition list, and both the root
 * click and the bottom sheet's open-detail action pass that list to onClick. getPayload compares
 * two items with the same id and names the field that changed. The payload bind then refreshes
 * only the bookmark and distance views instead of rebinding the whole card.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.view.View
import android.view.ViewGroup
import contextext.findActivity
import core.base.ui.adapter.BindingViewHolder
import app.resources6.DimenIds as DimenIds6
import app.resources3.DimenIds
import app.ui.binding.PoiLargeListItemBinding
import app.util.formatPriceFrom
import app.util.hide
import app.util.setMargins
import app.util.show
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.OfferPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetPoiOptionsDialog
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper

/**
 * Binds a [GenericLargePoiItem] to the large POI list item views.
 *
 * [PoiLargeListItemBinding] for binding views.
 * [eventTrackingData] tracking data passed on to the POI info view.
 * [onNotRecommendClick] called when the user clicks not recommend in more info bottom sheet.
 */
class PoiLargeListItemVH(
    binding: PoiLargeListItemBinding,
    private val eventTrackingData: EventTrackingData? = null,
    val onNotRecommendClick: ((GenericLargePoiItem) -> Unit)? = null,

    val onClick: ((GenericLargePoiItem, GalleryEmbedded, MediaItem?, GalleryItemVH<*, *>?, List<Pair<View, String>>) -> Unit)? = null,

    private val onBookmarkClicked: BookmarkListener? = null

) : BindingViewHolder<GenericLargePoiItem, PoiLargeListItemBinding>(binding) {

    /**
     * shared element transitions to be used when entering POI details.
     */
    private val mutableTransitions: MutableList<Pair<View, String>> = mutableListOf()
    /**
     * Exposes the backing list itself, not a copy, so it always shows the pairs set by the latest
     * bind and is empty before the first bind.
     */
    val transitions: List<Pair<View, String>>
        get() = mutableTransitions

    override fun bind(dataItem: GenericLargePoiItem) {

        // Runs before the listeners are set, so any click that hands out transitions sees the
        // names for this item rather than for a previously bound one.
        setTransitionNames(dataItem)
        with(binding.uiLargeListCardView) {
            val params = layoutParams as ViewGroup.LayoutParams
            // A Small item gets a fixed pixel width from resources; any other size fills the
            // parent and gets medium start and end margins.
            val width =
                if (dataItem.poiItemSize == PoiItemSize.Small) {
                    this@PoiLargeListItemVH.context.resources.getDimensionPixelSize(DimenIds.poiItemSmallWidth)
                } else {
                    setMargins(
                        start = DimenIds6.margin_padding_size_medium,
                        end = DimenIds6.margin_padding_size_medium
                    )
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
            params.width = width
            this.layoutParams = params
        }

        // Only OfferPoiItem data carries a price; other data types, or a null offerMinPrice, hide
        // the price text.
        val priceFrom = (dataItem.poiData as? OfferPoiItem)?.offerMinPrice?.toFloat()
        if (priceFrom != null) {
            binding.priceText.show()
            binding.priceText.text = formatPriceFrom(priceFrom, context)
        } else {
            binding.priceText.hide()
        }

        // When the item has no gallery item, an empty GalleryItem holding the item's fallback
        // image is bound in its place.
        binding.rvPoiMediaGallery.bind(dataItem.galleryItem ?: GalleryItem(
            items = listOf(),
            fallbackImage = dataItem.fallbackImage
        ))
        binding.poiItemData.setAllData(dataItem.poiData, dataItem.showStreet, dataItem.showMoreButton)

        binding.poiItemData.setToggleBookmarkListener(onBookmarkClicked)
        binding.poiItemData.eventTrackingData = eventTrackingData

        // The listener is set again on every bind so it captures the current dataItem; if onClick
        // is null, a tap does nothing.
        binding.rootView.setOnClickListener {
            onClick?.invoke(
                dataItem,
                binding.rvPoiMediaGallery,
                binding.rvPoiMediaGallery.currentMediaItem,
                binding.rvPoiMediaGallery.currentViewHolder,
                transitions
            )
        }
        binding.poiItemData.moreButtonClick = { showMoreBottomSheet(dataItem) }

        // Gallery taps are forwarded to the root view, so they take the same onClick path as
        // tapping the card.
        binding.rvPoiMediaGallery.onGalleryItemClick = { _, _, _ ->
            binding.rootView.performClick()
        }
    }

    /**
     * Only the two strings returned by getPayload have an effect; any other payload leaves the
     * views unchanged.
     */
    override fun bind(dataItem: GenericLargePoiItem, payload: String) {
        if (payload == "PAYLOAD_BOOKMARK") {
            binding.poiItemData.setBookmark(dataItem.poiData)
            binding.poiItemData.setDistance(dataItem.poiData)
        } else if (payload == "PAYLOAD_DISTANCE") {
            binding.poiItemData.setDistance(dataItem.poiData)
        }
    }

    /**
     * Returns null when the ids differ or when neither the bookmark state nor the distance
     * changed. Bookmark is checked first: for the same id with bookmark false→true and distance
     * 3→5, it returns PAYLOAD_BOOKMARK, and the payload bind then refreshes both bookmark and
     * distance.
     */
    override fun getPayload(oldItem: GenericLargePoiItem, newItem: GenericLargePoiItem): String? {
        if (oldItem.poiData.id == newItem.poiData.id) {
            if (oldItem.poiData.isBookmarked != newItem.poiData.isBookmarked) {
                return "PAYLOAD_BOOKMARK"
            } else if (oldItem.poiData.distanceBaseArea != newItem.poiData.distanceBaseArea) {
                return "PAYLOAD_DISTANCE"
            }
        }

        return null
    }

    private fun setTransitionNames(dataItem: GenericLargePoiItem) {
        mutableTransitions.clear()
        // Clearing the name first stops a reused view from keeping the previous item's transition
        // name when the new item has no uniqueId.
        binding.rvPoiMediaGallery.binding.galleryIndicator.transitionName = null
        dataItem.galleryItem?.uniqueId?.let {
            mutableTransitions.add(
                binding.rvPoiMediaGallery.binding.galleryIndicator to
                        TransitionHelper.getGalleryIndicatorTransitionName(context, it)
            )
        }
        // Assigns each collected name to its view; this method adds at most one pair.
        mutableTransitions.forEach { (view, name) -> view.transitionName = name }
    }

    private fun showMoreBottomSheet(dataItem: GenericLargePoiItem) {
        // Does nothing when the context's activity is not a TripsAppBaseActivity.
        val activity = context.findActivity() as? TripsAppBaseActivity<*> ?: return
        BottomSheetPoiOptionsDialog.show(
            activity,
            dataItem.poiData,
            dataItem.topCommonCategory,
            onNotRecommendClick = { onNotRecommendClick?.invoke(dataItem) },
            onOpenDetailClick = {
                onClick?.invoke(
                    dataItem,
                    binding.rvPoiMediaGallery,
                    binding.rvPoiMediaGallery.currentMediaItem,
                    binding.rvPoiMediaGallery.currentViewHolder,
                    transitions
                )
            }
        )

    }

    companion object

}
