/*
 * Converts POI JSON objects to and from PoiEntry values through Moshi's @FromJson and @ToJson
 * hooks, with Moshi passing in a JsonAdapter<Any> for nested values of any kind. fromJson walks
 * the object's keys, and the presence of a cluster key alone selects ClusterPoiEntry over
 * SinglePoiEntry. The private JsonReader extensions parse the cluster array, each cluster item and
 * the free-form data map. toJson writes the same shape back, so extra cluster-item fields and data
 * survive a round trip.
 */
package de.renmeno.mobile.core.apil.poi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class PoiEntryAdaper {

    /**
     * Reads one cluster item object. bbox is taken as four numbers in north, west, south, east
     * order. Every key other than bbox, category and ids goes into data, which toJson later
     * flattens back into sibling keys.
     */
    private fun JsonReader.readClusterPoiItem(anyAdapter: JsonAdapter<Any>): ClusterPoiItem {
        val data = HashMap<String, Any>()
        var category: String? = null
        var ids: ArrayList<String>? = null
        // NaN means the value has not been seen yet, because 0.0 is a valid coordinate and cannot
        // serve as the marker.
        var latNorth = Double.NaN
        var lonWest = Double.NaN
        var latSouth = Double.NaN
        var lonEast = Double.NaN
        beginObject()
        while (hasNext()) {
            when (val key = nextName()) {
                "bbox" -> {
                    beginArray()
                    latNorth = nextDouble()
                    lonWest = nextDouble()
                    latSouth = nextDouble()
                    lonEast = nextDouble()
                    // Fails when bbox has more than four entries, because the reader is not yet at
                    // the array's end.
                    endArray()
                }
                "category" -> {
                    category = nextString()
                }
                "ids" -> {
                    ids = ArrayList()
                    beginArray()
                    while (hasNext()) {
                        ids.add(nextString())
                    }
                    endArray()
                }
                else -> {
                    // A JSON null here makes the !! throw, so extra fields must hold non-null
                    // values.
                    data[key] = anyAdapter.fromJson(this)!!
                }
            }
        }
        endObject()
        // When a key appears twice, the last value read is kept. A missing field throws only after
        // the whole object has been consumed.
        if (latNorth.isNaN() || lonWest.isNaN() || latSouth.isNaN() || lonEast.isNaN() ||
            category == null || ids == null) {
            throw JsonDataException("Missing required field")
        }
        return ClusterPoiItem(latNorth, lonWest, latSouth, lonEast, category, ids, data)
    }

    private fun JsonReader.readClusterPoiItems(anyAdapter: JsonAdapter<Any>): List<ClusterPoiItem> {
        val result = ArrayList<ClusterPoiItem>()
        beginArray()
        while (hasNext()) {
            result.add(readClusterPoiItem(anyAdapter))
        }
        endArray()
        return result
    }

    /**
     * Requires an object token, so a data value of null or an array makes beginObject fail.
     */
    private fun JsonReader.readMapOfAny(anyAdapter: JsonAdapter<Any>): Map<String, Any> {
        val result = HashMap<String, Any>()
        beginObject()
        while (hasNext()) {
            val key = nextName()
            result[key] = anyAdapter.fromJson(this)!!
        }
        endObject()
        return result
    }

    @FromJson
    fun fromJson(reader: JsonReader, anyAdapter: JsonAdapter<Any>): PoiEntry {
        var lat = Double.NaN
        var lon = Double.NaN
        var id: String? = null
        var category: String? = null
        var cluster: List<ClusterPoiItem>? = null
        var data: Map<String, Any>? = null
        var userData: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped rather than rejected.
            when (reader.nextName()) {
                "coords" -> {
                    reader.beginArray()
                    lat = reader.nextDouble()
                    lon = reader.nextDouble()
                    reader.endArray()
                }
                "id" -> id = reader.nextString()
                "category" -> category = reader.nextString()
                "cluster" -> cluster = reader.readClusterPoiItems(anyAdapter)
                "data" -> data = reader.readMapOfAny(anyAdapter)
                "userData" -> {
                    if (reader.peek() != JsonReader.Token.NULL) {
                        userData = anyAdapter.fromJson(reader)
                    } else {
                        // consume the null so the next name can be read
                        reader.skipValue()
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        val missingCoords = lat.isNaN() || lon.isNaN()
        // A cluster key, even with an empty array, yields ClusterPoiEntry and ignores any id,
        // category or data. For example, {coords:[52.5,13.4],cluster:[]} becomes an entry with no
        // items.
        return if (cluster != null) {
            if (missingCoords) {
                throw JsonDataException("Missing required field")
            }
            ClusterPoiEntry(lat, lon, cluster, userData)
        } else {
            if (missingCoords || category == null || id == null) {
                throw JsonDataException("Missing required field")
            }
            // A missing data key becomes an empty map, so this path never hands SinglePoiEntry a
            // null map.
            SinglePoiEntry(lat, lon, category, id, data ?: emptyMap(), userData)
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, poi: PoiEntry, anyAdapter: JsonAdapter<Any>) {
        // Coords are always written first as [lat, lon], in the same order fromJson reads them.
        writer
            .beginObject()
            .name("coords")
            .beginArray()
            .value(poi.lat)
            .value(poi.lon)
            .endArray()
        when (poi) {
            is SinglePoiEntry -> {
                writer
                    .name("category")
                    .value(poi.category)
                    .name("id")
                    .value(poi.id)
                writer.name("data")
                // Values go through the Any adapter, so they must be types that adapter can write.
                anyAdapter.toJson(writer, poi.data)
            }
            is ClusterPoiEntry -> {
                writer
                    .name("cluster")
                    .beginArray()
                poi.cluster.forEach { entry ->
                    writer
                        .beginObject()
                        .name("bbox")
                        .beginArray()
                        .value(entry.latNorth)
                        .value(entry.lonWest)
                        .value(entry.latSouth)
                        .value(entry.lonEast)
                        .endArray()
                        .name("category").value(entry.category)
                    writer.name("ids")
                    anyAdapter.toJson(writer, entry.ids)
                    // Data entries are written as sibling keys of bbox, category and ids. A data
                    // key with one of those names would be read back as that field.
                    entry.data.forEach { (key, value) ->
                        writer.name(key)
                        anyAdapter.toJson(writer, value)
                    }
                    writer.endObject()
                }
                writer.endArray()
            }
            else -> {
                throw JsonDataException("Unsupported POI class: ${poi::class}")
            }
        }
        // Null userData is omitted, and fromJson treats an absent key and an explicit null alike.
        if (poi.userData != null) {
            writer.name("userData")
            anyAdapter.toJson(writer, poi.userData)
        }
        writer.endObject()
    }

}
