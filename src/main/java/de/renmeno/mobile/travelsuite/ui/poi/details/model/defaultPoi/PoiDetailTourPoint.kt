package de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import java.io.Serializable

/**
 * Pairs an optional name with an optional location for a tour's start or end.
 */
data class PoiDetailTourPoint(
    val name: String?,
    val location: SerializableLatLon?
) : Serializable
