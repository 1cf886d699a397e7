/*
 * Keeps one app-wide constant: the ordered list of eight product lines used as image categories
 * for trip points of interest.
 */
package de.renmeno.mobile.travelsuite

import de.renmeno.mobile.travelsuite.data.poi.models.Productline

class Constants {
    companion object {
        val TRIP_POI_IMAGE_CATEGORIES = listOf(
            Productline.ACTIVITIES,
            Productline.BUILDINGS,
            Productline.NATURE,
            Productline.MUSEUM,
            Productline.CITY,
            Productline.FOOD,
            Productline.TOURS,
            Productline.EVENTS
        )
    }
}
