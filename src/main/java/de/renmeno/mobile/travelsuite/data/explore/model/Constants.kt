/*
 * Holds the default list of seven product-line categories, in declaration order.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

import de.renmeno.mobile.travelsuite.data.poi.model.ProductLine

object Constants {
    /**
     * A read-only list; callers see the order written here.
     */
    val DEFAULT_CATEGORIES = listOf(
        ProductLine.Activities,
        ProductLine.Buildings,
        ProductLine.Nature,
        ProductLine.Museum,
        ProductLine.Attractions,
        ProductLine.Tours,
        ProductLine.Events,
    )
}
