package de.renmeno.mobile.travelsuite.logic.map.geojson.geometry

import h.o.b.q_2

/**
 * Base for geometries; each subclass supplies its own GeometryType.
 */
abstract class Geometry {
    @q_2(name = "type")
    abstract val type: GeometryType
}
