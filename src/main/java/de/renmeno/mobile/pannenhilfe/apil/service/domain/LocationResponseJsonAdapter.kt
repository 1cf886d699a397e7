/*
 * Reads and writes LocationResponse as a JSON object with Latitude and Longitude numbers, and one
 * shared double adapter serves both. fromJson fills two nullable locals as keys arrive in any
 * order, then rejects either one still missing after endObject. toJson writes both keys in a fixed
 * order.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("Latitude", "Longitude")

    /**
     * The same adapter also reads and writes lon.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
        emptySet(), "lat")

    override fun toString(): String = "GeneratedJsonAdapter(LocationResponse)"

    override fun fromJson(reader: JsonReader): LocationResponse {
        var lat: Double? = null
        var lon: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is Latitude and 1 is Longitude, by their order in options. A JSON null for either
            // throws at once instead of waiting for the missing check.
            when (reader.selectName(options)) {
                0 -> {
                    lat = this.doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lat", "Latitude", reader)
                }

                1 -> lon = this.doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lon", "Longitude", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"Latitude": 1.5} leaves lon null, so the lat check passes and the next one
        // throws, naming lon and Longitude.
        if (lat == null) {
            throw Util.missingProperty("lat", "Latitude", reader)
        }
        if (lon == null) {
            throw Util.missingProperty("lon", "Longitude", reader)
        }
        return LocationResponse(lat, lon)
    }

    override fun toJson(writer: JsonWriter, value: LocationResponse?) {
        checkNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("Latitude")
        this.doubleAdapter.toJson(writer, value.lat)
        writer.name("Longitude")
        this.doubleAdapter.toJson(writer, value.lon)
        writer.endObject()
    }
}
