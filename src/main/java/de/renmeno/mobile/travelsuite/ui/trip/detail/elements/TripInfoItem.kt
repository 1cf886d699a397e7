/*
 * Trip summary values: title, date text resolved later, segment count.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import ui.text.ResolvableText

data class TripInfoItem(
    val title:String,
    val dateString: ResolvableText,
    val nrOfSegments:Int
)
