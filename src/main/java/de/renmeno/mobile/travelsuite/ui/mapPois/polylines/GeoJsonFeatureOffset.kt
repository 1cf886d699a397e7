/*
 * Holds one offset case whose name and "[x,y]" value become one branch of a GeoJSON switch
 * expression.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.polylines

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonSwitchCase

class GeoJsonFeatureOffset(
    override val geoJsonName: String,
    val x: Int,
    val y: Int
): GeoJsonSwitchCase {
    /**
     * For example, x=4 and y=-12 give "[4,-12]", which createGeoJsonSwitch wraps in a "literal".
     */
    override val geoJsonValue: String = "[$x,$y]"
}
