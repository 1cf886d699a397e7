/*
 * Collects the click callbacks raised by map list and error items; implementers must handle the
 * retry and both POI list clicks, while the destination search and productline callbacks default
 * to doing nothing.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.View
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.ActionableErrorViewData

interface ItemActionListeners {

    fun onSearchDestinationToTripClick() {}

    fun onErrorRetryClick(errorViewData: ActionableErrorViewData)

    fun onPoiListClick(poiItem: SmallPoiItem, view: View?)

    fun onCarouselPoiListClick(poiItem: CarouselPoiItem)

    /**
     * The productline is nullable, so implementers must accept null.
     */
    fun onProductLineSelect(productline: Productline?) {}
}
