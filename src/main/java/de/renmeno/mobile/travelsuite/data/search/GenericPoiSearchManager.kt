/*
 * Contract for recording geo search history entries and reading them back, filtered by feature
 * types, as an RxJava Single.
 */
package de.renmeno.mobile.travelsuite.data.search

import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.search.model.GeoSearchHistoryItem
import io.reactivex.rxjava3.core.Single

interface GenericPoiSearchManager {

    fun addGeoToSearchHistory(newGeoSearchItem: GeoSearchHistoryItem)
    fun getGeoSearchHistory(searchTypes: List<FeatureType>): Single<List<GeoSearchHistoryItem>>
}
