/*
 * Function object that counts two carousel items as the same only when they are equal by ==.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem

internal object CarouselItemEqualityComparator : (CarouselItem, CarouselItem) -> Boolean {
    override fun invoke(old: CarouselItem, new: CarouselItem): Boolean {
        return old == new
    }
}
