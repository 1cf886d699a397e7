/*
 * Pairs a geocoder response with the search terms that produced it, and turns its features into
 * SearchedLocationInfo items.
 */
package de.renmeno.mobile.travelsuite.data.geocoding

import android.content.Context
import de.renmeno.mobile.geocodingcomponent.business.GeocoderResult
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo

data class BaseGeocodeResult(
    val searchTerms: List<String>?,
    val geocoderResult: GeocoderResult
) {
    /**
     * Converts only the first feature and does not pass searchTerms to it; returns null when the
     * feature list is empty.
     */
    fun getFirstResultAsSearchItem(context: Context): SearchedLocationInfo? {
        return geocoderResult.features.firstOrNull()?.toPoiSearchItemData(context)
    }

    /**
     * Keeps the feature order and passes searchTerms to every item; an empty feature list gives an
     * empty list.
     */
    fun toPoiSearchItems(context: Context): List<SearchedLocationInfo> {
        return geocoderResult.features.map { feature ->
            feature.toPoiSearchItemData(context, searchTerms)
        }
    }
}
