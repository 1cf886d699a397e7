/*
 * Turns a list of points, a colour int and a width into a line-string GeoFeature. The feature's
 * properties hold the colour as an alpha-less hex string and the width as given.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.polylinesDefinition

import androidx.annotation.ColorInt
import geometry.getGeoFeatureLineString
import app.mapfeature.GeoFeature
import app.maps.LatLon

data class DebugPolyline(
    private val points: List<LatLon?>,
    @ColorInt private val lineColor: Int,
    private val lineWidth: Int
) {
    fun generateFeature(): GeoFeature {
        // The property keys match those that DebugPolylineType reads back when it compares
        // colours.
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
