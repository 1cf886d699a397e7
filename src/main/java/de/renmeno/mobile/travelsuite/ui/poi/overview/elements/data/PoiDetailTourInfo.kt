/*
 * Describes a tour through text notes, start and end points, duration, distance, elevation figures
 * and a route given as a coordinate list.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import java.io.Serializable

/**
 * The units of duration, distance and heights are not fixed here.
 */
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
    val path: List<SerializableLatLon>?
) : Serializable
