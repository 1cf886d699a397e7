/*
 * Names a tour point and its optional coordinate.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import java.io.Serializable

/**
 * Serves as the type of a tour's start and end points.
 */
data class PoiDetailTourPoint(
    val name: String?,
    val location: SerializableLatLon?
) : Serializable
