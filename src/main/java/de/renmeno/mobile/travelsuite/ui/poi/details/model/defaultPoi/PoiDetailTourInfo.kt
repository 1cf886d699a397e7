/*
 * Bundles a tour's texts, its start and end points, numeric measures and its path as nullable
 * values; being Serializable, it can be serialized when its nested points and path list can.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import java.io.Serializable

data class PoiDetailTourInfo(
    val description: String?,
    val wayDescription: String?,
    val startingPoint: PoiDetailTourPoint?,
    val endPoint: PoiDetailTourPoint?,
    val duration: Int?,
    val distance: Double?,
    val ascent: Int?,
    val descent: Int?,
    val maximumHeight: Int?,
    val minimumHeight: Int?,
    val securityTip: String?,
    val equipment: String?,
    val tip: String?,
    val path: List<SerializableLatLon>?
) : Serializable
