/*
 * Logs a Throwable and returns a SpecialLargePoiItem Resource holding null, so a failed special
 * city POI stream yields an empty value instead of an error.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.util.extensions.log
import io.reactivex.functions.Function

object SpecialCityPoiErrorFallback : Function<Throwable, Resource<SpecialLargePoiItem>> {
    override fun apply(t: Throwable): Resource<SpecialLargePoiItem> {
        t.log()
        return Resource(null)
    }
}
