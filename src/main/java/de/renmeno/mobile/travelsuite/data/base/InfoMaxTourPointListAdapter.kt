/*
 * Decodes one JSON value holding space-separated "lon,lat[,elev]" groups into a list of
 * PoiTourPoint, and toJson writes nothing. The value is read whole and turned into text. It is
 * split on spaces, and then each group is split on commas.
 */
package de.renmeno.mobile.travelsuite.data.base

import de.renmeno.mobile.travelsuite.data.defaultPoi.model.PoiTourPoint

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

class InfoMaxTourPointListAdapter : JsonAdapter<List<PoiTourPoint>>() {
    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    // writing is not supported
    @ToJson
    override fun toJson(writer: JsonWriter, value: List<PoiTourPoint>?) {
    }

    @FromJson
    override fun fromJson(reader: JsonReader): List<PoiTourPoint>? {
        reader.isLenient = true

        //get the list of geo entities from the json
        val jsonGeoPoints = "${reader.readJsonValue()}".trim().split(" ")

        //init the result list
        val geoPoints = mutableListOf<PoiTourPoint>()

        //decode every geo entity and add its domain model mapping to the result list
        jsonGeoPoints.forEach { geoPoint ->
            geoPoint.split(",").let {
                val lon = it.getOrNull(0)
                val lat = it.getOrNull(1)
                val elev = it.getOrNull(2)
                val geoPointEntity = if (lon != null && lat != null) {
                    PoiTourPoint(
                        latitude = lat.toDouble(),
                        longitude = lon.toDouble(),
                        altitude = elev?.toDouble() ?: 0.0
                    )
                } else null
                if (geoPointEntity != null) {
                    geoPoints.add(geoPointEntity)
                }
            }
        }
        return geoPoints
    }
}
