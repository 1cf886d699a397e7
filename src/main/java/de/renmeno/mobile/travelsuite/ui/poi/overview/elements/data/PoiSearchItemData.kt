package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import android.os.Parcelable

import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox

import kotlinx.parcelize.Parcelize

/**
 * A POI item in the search result list.
 *
 * @param geocodeResultFeature The geocoding result for location based calculations.
 * @param iconRes The resource-id of the corresponding icon for the location.
 * @param searchTerms A List of search words related to the search result.
 */
@Parcelize
data class PoiSearchItemData(
    val geocodeResultFeature: Feature,
    val iconRes: Int,
    val searchTerms: List<String>?,
    val poi: PoiItemData,
    val countryCode: String?,
    val postalAddress: PostalAddress?
) : Parcelable {

    /**
     * Not stored separately; always reads the current name of the wrapped POI.
     */
    val title:String
        get() = poi.name
    // Two search items are equal if their POIs have the same id.
    override fun equals(other: Any?): Boolean =
        when (other) {
            is PoiSearchItemData -> poi.id == other.poi.id
            else -> super.equals(other)
        }

    override fun hashCode(): Int = poi.id.hashCode()

    /**
     * Computed on construction from the feature's bbox. As a body property it is not written to
     * the parcel; it is rebuilt from geocodeResultFeature when unparceled.
     */
    val boundingBox = BoundingBox.fromBbox(geocodeResultFeature.bbox)
}
