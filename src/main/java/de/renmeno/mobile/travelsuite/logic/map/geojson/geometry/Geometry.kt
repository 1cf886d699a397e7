/*
 * Base for geometries whose kind is bound to the JSON key "type" through Moshi.
 */
package de.renmeno.mobile.travelsuite.logic.map.geojson.geometry

import com.squareup.moshi.Json

abstract class Geometry {
    @Json(name = "type")
    abstract val type: GeometryType
}
