/*
 * Binds a SpecialLargePoiItem into a detail-header layout: a media gallery, bookmark, address,
 * description, distance and add-trip controls, plus a summary line built from the feature type.
 * bind first resets and rebuilds the gallery indicator's shared-element transition name, so the
 * list handed to onClick matches the item now bound. Taps on the call-to-action button and on
 * gallery items are routed through root.performClick, so all three reach the same onClick
 * callback. The add-trip button opens trip editing, whose result comes back through
 * addTripLauncher.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import contextext.findActivity
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.geocoding.toGeoCodingType
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.transition.TransitionHelper
import app.diff.BindingViewHolder
import app.ui.binding.DetailHeaderBinding
import app.text.appendTransformed
import app.text.fromHtmlTrimmed
import app.util.hide
import app.util.show

class PoiSpecialLargeListItemVH(
    binding: DetailHeaderBinding,
    private val onClick: ((item: SpecialLargePoiItem, gallery: GalleryEmbedded, mediaItem: MediaItem?, holder: GalleryItemVH<*, *>?, transitions: List<Pair<View, String>>) -> Unit)? = null,
    private val addTripLauncher: ActivityResultLauncher<Intent>,
    private val eventTrackingData: EventTrackingData? = null
) :
    BindingViewHolder(binding) {

    /**
     * Holds the view and transition-name pairs for the bound item; it is cleared and refilled on
     * each bind because holders are reused.
     */
    private var mutableTransitions = mutableListOf<Pair<View, String>>()

    override fun bind(item: Any?) {
        // Throws ClassCastException if the adapter passes any other item type.
        bind(item as SpecialLargePoiItem)
    }

    fun bind(dataItem: SpecialLargePoiItem) {
        setTransitionNames(dataItem)

        (binding as DetailHeaderBinding).apply {
            // The gallery is only shown when at least one image has a URL
            val hasImage = dataItem.media?.items?.firstOrNull { (it as ImageMediaItem).imageUrl.isNotEmpty() } != null
            if (hasImage) {
                rvPoiMediaGallery.show()
                rvPoiMediaGallery.bind(dataItem.media)
            } else {
                rvPoiMediaGallery.hide()
            }
            // The bookmark is only visible for results with an imxId, though its data is set
            // either way.
            cbPoiBookmark.isVisible = dataItem.searchItemData.imxId != null
            cbPoiBookmark.setData(dataItem.poiData)
            addressText.text = dataItem.searchItemData.name

            // A description of only whitespace counts as empty and hides both the text and the
            // button that leads to details.
            if(dataItem.poiData.description?.trim().isNullOrEmpty()) {
                nameText.hide()
                ctaButton.hide()
            } else {
                nameText.show()
                ctaButton.show()
                nameText.text = dataItem.poiData.description?.fromHtmlTrimmed()
            }

            // Replaced on each bind so it captures the current dataItem; the gallery's current
            // media item and view holder are read when the tap happens, not at bind time.
            root.setOnClickListener {
                onClick?.invoke(dataItem, rvPoiMediaGallery, rvPoiMediaGallery.currentMediaItem, rvPoiMediaGallery.currentViewHolder, getTransitions())
            }

            // Countries get no distance info.
            if (dataItem.searchItemData.featureType != FeatureType.COUNTRY) {
                distanceInfo.show()
                distanceInfo.setData(dataItem.poiData)
            } else distanceInfo.hide()

            // Add-trip is offered only when the feature type, mapped to a geocoding type, is one
            // of the TRIPS search type's subtypes.
            val areTripsAvailable = GeocodingSearchType.TRIPS.subTypes.contains(dataItem.searchItemData.featureType.toGeoCodingType())
            addTripButton.isVisible = areTripsAvailable

            addTripButton.setOnClickListener {
                EditTripActivity.show(context.findActivity() as Activity, dataItem.searchItemData, addTripLauncher, false)
            }

            ctaButton.setOnClickListener {
                // Reuses root's listener so the button acts like tapping the card.
                root.performClick()
            }

            rvPoiMediaGallery.onGalleryItemClick = { _, _, _ ->
                root.performClick()
            }

            // This view shows the place summary from getPlaceInfo, not a rating.
            ratingText.text = getPlaceInfo(dataItem)
        }
    }

    /**
     * Builds a type label, and for most types a " · "-prefixed secondary name produced by the
     * lambda given to appendTransformed. For ADDRESS, city "Bonn" and country "Deutschland" give
     * "Bonn · Deutschland"; with no city, place name or country the result is "".
     */
    private fun getPlaceInfo(dataItem: SpecialLargePoiItem): String {
        val countryName = dataItem.searchItemData.postalAddress?.country?.name
        return when (dataItem.searchItemData.featureType) {
            FeatureType.PLACE -> "Stadt"
                .appendTransformed(countryName) { " · $countryName" }
            FeatureType.REGION, FeatureType.DISTRICT -> "Region"
                .appendTransformed(countryName) { " · $countryName" }
            FeatureType.NEIGHBOURHOOD, FeatureType.POSTCODE -> "Gemeinde"
                .appendTransformed(countryName) { " · $countryName" }
            // A POI with an imxId shows its category (empty if null) and the POI's city; without
            // one it gets the generic "Ort" label with the country.
            FeatureType.POI -> if (dataItem.searchItemData.imxId != null) {
                (dataItem.searchItemData.category ?: "")
                    .appendTransformed(dataItem.poiData.city) { " · ${dataItem.poiData.city}" }
            } else {
                "Ort"
                    .appendTransformed(countryName) { " · $countryName" }
            }
            // A country gets only the label, with no suffix.
            FeatureType.COUNTRY -> "Land"
            // City or else the place name, with a separator, followed by the country
            FeatureType.ADDRESS -> (dataItem.poiData.city?.let { "$it · " }
                ?: dataItem.searchItemData.postalAddress?.place?.name?.let { "$it · " }
                ?: "") + (countryName ?: "")
            else -> ""
        }
    }

    /**
     * The old pairs and the indicator's old transition name are cleared first, so a reused holder
     * whose new item has no media uniqueId keeps no stale name. Then only the indicator is added,
     * named from that uniqueId.
     */
    private fun setTransitionNames(poiData: SpecialLargePoiItem) {
        mutableTransitions.clear()
        ViewCompat.setTransitionName((binding as DetailHeaderBinding).rvPoiMediaGallery.binding.galleryIndicator, null)
        poiData.media?.uniqueId?.also { uuid ->
            mutableTransitions.add((binding as DetailHeaderBinding).rvPoiMediaGallery.binding.galleryIndicator to TransitionHelper.getGalleryIndicatorTransitionName(context, uuid))
        }

        mutableTransitions.forEach {
            ViewCompat.setTransitionName(it.first, it.second)
        }
    }

    /**
     * Returns the backing list itself, so its contents change on the next bind.
     */
    fun getTransitions(): List<Pair<View, String>> = mutableTransitions

}
