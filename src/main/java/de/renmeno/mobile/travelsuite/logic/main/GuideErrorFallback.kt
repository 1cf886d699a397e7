/*
 * Logs a Throwable, then returns a LargePoiItem Resource holding null, giving a failed guide
 * stream a value in place of an error.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.common.Resource
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.util.extensions.log
import io.reactivex.functions.Function

object GuideErrorFallback : Function<Throwable, Resource<LargePoiItem>> {
    override fun apply(t: Throwable): Resource<LargePoiItem> {
        t.log()
        return Resource(null)
    }
}
