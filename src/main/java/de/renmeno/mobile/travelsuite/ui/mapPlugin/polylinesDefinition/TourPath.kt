/*
 * Holds a path's points, colour int and width. On demand it turns them into a line-string
 * GeoFeature whose properties carry the alpha-less hex colour and the raw width.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.polylinesDefinition

import androidx.annotation.ColorInt
import geometry.getGeoFeatureLineString
import app.mapfeature.GeoFeature
import app.maps.LatLon

data class TourPath(
    private val points: List<LatLon?>,
    @ColorInt private val lineColor: Int,
    private val lineWidth: Int
) {
    fun generateFeature(): GeoFeature {
        // 0xFF0000FF becomes "#0000ff". The keys match those of DebugPolyline.
        @Suppress("HardCodedStringLiteral")
        return getGeoFeatureLineString(
            points,
            mapOf(
                "PROPERTY_LINE_COLOR" to getHexOfColor(lineColor),
                "PROPERTY_LINE_WIDTH" to lineWidth
            )
        )
    }

    companion object
}
