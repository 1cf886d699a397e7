/*
 * Lists polyline kinds, each tied to a colour resource. A feature's kind is recognised by
 * comparing its stored hex colour with the resolved resource colour.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.polylinesDefinition

import android.content.Context
import androidx.annotation.ColorRes
import app.mapfeature.GeoFeature
import app.resources6.ColorIds

enum class DebugPolylineType(@ColorRes val colorRes: Int) {
    InsetsBordersPolyline(ColorIds.adac_red),
    MarkersContainingPolyline(ColorIds.adac_green);

    fun doesColorMatch(clientFeature: GeoFeature, context: Context): Boolean {
        // Both sides drop the alpha, so colours that differ only in alpha count as a match.
        return clientFeature.properties["PROPERTY_LINE_COLOR"] == getHexOfColor(context.getColor(colorRes))
    }
}
