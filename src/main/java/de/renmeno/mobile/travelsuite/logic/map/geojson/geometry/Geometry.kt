package de.renmeno.mobile.travelsuite.logic.map.geojson.geometry

import com.squareup.moshi.Json as q_2

/**
 * Base for geometries; each subclass supplies its own GeometryType.
 */
abstract class Geometry {
    @q_2(name = "type")
    abstract val type: GeometryType
}
