/*
 * Ignores address item clicks: invoking it with any item does nothing and only returns Unit.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailAddressItem

object AddressItemClickListener : (PoiDetailAddressItem) -> Unit {
    override fun invoke(item: PoiDetailAddressItem) = Unit
}
