/*
 * An RxJava mapper that pairs a special large POI resource with SPECIAL_CITY_POI, passing the
 * resource through unchanged so downstream code receives it alongside the request tag.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import io.reactivex.functions.Function

object SpecialCityPoiPairFunction : Function<Resource<SpecialLargePoiItem>, Pair<RequestType, Resource<SpecialLargePoiItem>>> {

    override fun apply(it: Resource<SpecialLargePoiItem>): Pair<RequestType, Resource<SpecialLargePoiItem>> {
        return Pair(RequestType.SPECIAL_CITY_POI, it)
    }

}
