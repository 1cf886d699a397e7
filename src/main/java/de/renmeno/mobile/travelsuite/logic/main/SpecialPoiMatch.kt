/*
 * Predicate that is true when a LargePoiItem has the same poiData.id as the SpecialLargePoiItem
 * given at construction; no other fields are compared.
 */
package de.renmeno.mobile.travelsuite.logic.main

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem

class SpecialPoiMatch constructor(private val specialPoi: SpecialLargePoiItem) : Function1<LargePoiItem, Boolean> {
    override fun invoke(otherPoi: LargePoiItem): Boolean {
        return otherPoi.poiData.id == specialPoi.poiData.id
    }
}
