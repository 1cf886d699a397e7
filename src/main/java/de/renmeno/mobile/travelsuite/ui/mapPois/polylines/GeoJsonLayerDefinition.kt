package de.renmeno.mobile.travelsuite.ui.mapPois.polylines

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonSwitchCase

sealed class GeoJsonLayerDefinition(val geoJsonLayer: GeoJsonLayer) {

    /**
     * Builds a "case" expression. Cases are tested in list order, so the first matching name wins,
     * and fallbackValue applies when none match. One offset "up" of [0,-8] gives [ "case", ["==",
     * ["get","PROPERTY_OFFSET"], "up"], ["literal", [0,-8]], ["literal", [0,0]]].
     */
    fun <T : GeoJsonSwitchCase> createGeoJsonSwitch(propertyName: String, switchCases: List<T>, fallbackValue: String) : String {
        var result = "[ \"case\","

        for (gjsc in switchCases) {
            val name = gjsc.geoJsonName
            val value = gjsc.geoJsonValue
            // The name is quoted and compared as a string, but the value is inserted raw, so it
            // must already be valid JSON. The trailing comma is needed because the fallback always
            // follows.
            val switchCase = """
                    ["==", [ "get", "$propertyName"] , "$name"],
                    ["literal", $value],
                """
            result += switchCase
        }
        // This closes the outer array. An empty list leaves only the fallback.
        result += "[\"literal\", $fallbackValue]]"

        return result
    }

    /**
     * Line layer drawing paths with the width and color taken from the
     * `PROPERTY_LINE_WIDTH` and `PROPERTY_LINE_COLOR` feature properties.
     */
    object PathLayer : GeoJsonLayerDefinition(GeoJsonLayer.PathLayer) {
        override val json: String = """
            {
               "id": "${geoJsonLayer.id}",
               "source": "${geoJsonLayer.dataSource}",
               "type": "line",
               "paint": {
                    "line-width": ["get", "PROPERTY_LINE_WIDTH"],
                    "line-color": ["get", "PROPERTY_LINE_COLOR"]               
                    }
            }
            """
    }

    /**
     * Line layer drawing paths with the width and color taken from the
     * `PROPERTY_LINE_WIDTH` and `PROPERTY_LINE_COLOR` feature properties.
     */
    object DebugLayer : GeoJsonLayerDefinition(GeoJsonLayer.DebugLayer) {
        override val json: String = """
            {
               "id": "${geoJsonLayer.id}",
               "source": "${geoJsonLayer.dataSource}",
               "type": "line",
               "paint": {
                    "line-width": ["get", "PROPERTY_LINE_WIDTH"],
                    "line-color": ["get", "PROPERTY_LINE_COLOR"]               
                    }
            }
            """
    }

    /**
     * Layer definition for a GeoJson layer that supports icon-anchor:bottom with various offsets.
     * The offsets variability is required but only the ones specified will work at runtime. Make
     * sure that you use only the offsets specified to this class.
     * Uses the [possibleOffsets]
     *
     * Uses the following properties in geoJson:
     *  * `PROPERTY_ICON`
     *  * `PROPERTY_OFFSET`
     *  * `PROPERTY_SCALE`
     */
    class DefaultLayer(possibleOffsets: List<GeoJsonFeatureOffset>) : GeoJsonLayerDefinition(GeoJsonLayer.DefaultLayer) {

        /**
         * This must be declared before json, because initializers run in order and json would
         * otherwise embed null. Features whose PROPERTY_OFFSET matches no listed offset are drawn
         * at [0,0].
         */
        private val iconOffsetSwitch = createGeoJsonSwitch("PROPERTY_OFFSET", possibleOffsets, "[0,0]")

        override val json: String = """
            {
               "id": "${geoJsonLayer.id}",
               "source": "${geoJsonLayer.dataSource}",
               "type": "symbol",
               "layout": {
                   "icon-image": ["get", "PROPERTY_ICON"],
                   "symbol-placement": "point",
                   "icon-allow-overlap": true,
                   "icon-ignore-placement": true,
                   "icon-offset" : $iconOffsetSwitch,
                   "icon-padding" : 0,
                   "icon-anchor" : "bottom",
                   "icon-size": ["get", "PROPERTY_SCALE"]
               }
            }
            """
    }


    /**
     * Layer definition for a GeoJson layer that supports icon-anchor:bottom with various offsets.
     * The offsets variability is required but only the ones specified will work at runtime. Make
     * sure that you use only the offsets specified to this class.
     * Uses the [possibleOffsets]
     *
     * Uses the following properties in geoJson:
     *  * `PROPERTY_ICON`
     *  * `PROPERTY_OFFSET`
     *  * `PROPERTY_SCALE`
     */
    class SelectedLayer(possibleOffsets: List<GeoJsonFeatureOffset>) : GeoJsonLayerDefinition(GeoJsonLayer.SelectedLayer) {

        /**
         * Same ordering and fallback rules as the DefaultLayer switch.
         */
        private val iconOffsetSwitch = createGeoJsonSwitch("PROPERTY_OFFSET", possibleOffsets, "[0,0]")

        override val json: String = """
            {
               "id": "${geoJsonLayer.id}",
               "source": "${geoJsonLayer.dataSource}",
               "type": "symbol",
               "layout": {
                   "icon-image": ["get", "PROPERTY_ICON"],
                   "symbol-placement": "point",
                   "icon-allow-overlap": true,
                   "icon-ignore-placement": true,
                   "icon-offset" : $iconOffsetSwitch,
                   "icon-padding" : 0,
                   "icon-anchor" : "bottom",
                   "icon-size": ["get", "PROPERTY_SCALE"]
               }
            }
            """
    }

    /**
     * Each subclass builds this once at construction from its geoJsonLayer's id and dataSource.
     */
    abstract val json: String
}
