/*
 * Holds a GeoJSON geometry with its properties, a process-wide id and the geometry's bounding box.
 * It converts itself to a Mapbox Feature on first request and caches that Feature. The properties
 * getter rebuilds the map from the cached Feature's JSON when no map is held.
 */
package app.mapfeature

import app.maps.Bbox
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.mapbox.geojson.CoordinateContainer
import com.mapbox.geojson.Feature
import java.lang.reflect.Type

class GeoFeature(
    val geometry: CoordinateContainer<*>,
    properties: Map<String, Any?>?
) {
    companion object {
        private var idCounter = 0L

        val propertiesType: Type = object : TypeToken<Map<String, Any?>>() {}.type
    }

    /**
     * The counter is advanced under a lock on the class, so features built on different threads
     * get distinct ids; the first feature gets 1.
     */
    val uid: Long = synchronized(GeoFeature::class.java) {
        idCounter += 1
        idCounter
    }

    val bbox: Bbox

    var sourceId: String? = null
    var cachedFeature: Feature? = null

    private var propertyMap: MutableMap<String, Any?>? = properties?.toMutableMap() ?: LinkedHashMap()

    init {
        val edge = com.mapbox.turf.TurfMeasurement.bbox(geometry)
        // Turf returns [west, south, east, north]; Bbox receives them reordered as north, west,
        // south, east.
        bbox = Bbox(edge[3], edge[0], edge[1], edge[2])
    }

    fun toFeature(gson: Gson): Feature {
        // Once cached, the same Feature is returned and the gson argument is ignored, so later
        // property changes are not reflected.
        cachedFeature?.let { return it }
        val json = gson.toJsonTree(propertyMap, propertiesType) as JsonObject?
            ?: throw NullPointerException("null cannot be cast to non-null type com.google.gson.JsonObject")

        // The uid, as a string, becomes the Feature id.
        return Feature.fromGeometry(geometry, json, uid.toString()).also { feature -> cachedFeature = feature }
    }

    val properties: Map<String, Any?>
        get() {
        if (propertyMap == null) {
            cachedFeature?.properties()?.let { properties ->
                val gson= Gson()
                val token: TypeToken<MutableMap<String, Any?>> = object : TypeToken<MutableMap<String, Any?>>() {}
                val fromJson = gson.fromJson<MutableMap<String, Any?>>(properties, token.type)
                propertyMap = fromJson
            } ?: run {
                propertyMap = LinkedHashMap()
            }
        }
        return propertyMap!!
    }
}
