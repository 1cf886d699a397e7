/*
 * Opens MapOverviewActivity at the given SerializableLatLon. The title is the current segment's
 * location name, else the first trip segment's name, else null.
 */
package de.renmeno.mobile.travelsuite.ui.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon

internal class ShowMapOverviewAction(private val lon: SerializableLatLon,
									private val activity: FavoriteMapActivity)
	: () -> Unit {
	override fun invoke() {
		val name = activity.currentTripSegment?.locationName
				?: activity.trip?.tripSegments?.firstOrNull()?.locationName
		MapOverviewActivity.show(activity,
				lon,
				name,
				activity.currentTripSegment,
				activity.eventTrackingData)
	}
}
