/*
 * Reads and writes CouchbaseMobilityBoxTicketAreaProperties as a JSON object with keys city_name,
 * local_zone_name and geojson. fromJson walks the object's names once, keeping the last value seen
 * for each key, then builds the data class, failing if either required string is absent. toJson
 * writes all three keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouchbaseMobilityBoxTicketAreaPropertiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<CouchbaseMobilityBoxTicketAreaProperties>() {
    /**
     * The order here sets the indexes matched in fromJson: 0 is city_name, 1 is local_zone_name
     * and 2 is geojson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("city_name", "local_zone_name", "geojson")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "cityName"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "geoJson"
    )

    override fun fromJson(reader: JsonReader): CouchbaseMobilityBoxTicketAreaProperties {
        reader.beginObject()
        var cityName: String? = null
        var localZoneName: String? = null
        var geoJson: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for city_name is rejected here with unexpectedNull, which names both
                // the Kotlin property and the JSON key; a key that never appears is caught later,
                // at construction.
                0 -> cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cityName",
                    "city_name",
                    reader
                )

                1 -> localZoneName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "localZoneName",
                        "local_zone_name",
                        reader
                    )

                // geojson may be absent or null, and either way geoJson stays null.
                2 -> geoJson = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that was never seen leaves its local variable null, so missingProperty
        // throws; for example, {"city_name":"X"} fails on local_zone_name.
        return CouchbaseMobilityBoxTicketAreaProperties(
            cityName = cityName ?: throw Util.missingProperty("cityName", "city_name", reader),
            localZoneName = localZoneName ?: throw Util.missingProperty(
                "localZoneName",
                "local_zone_name",
                reader
            ),
            geoJson = geoJson
        )
    }

    /**
     * A null top-level value is refused here, so callers that may pass null need the nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: CouchbaseMobilityBoxTicketAreaProperties?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("city_name")
        stringAdapter.toJson(writer, value_.cityName)
        writer.name("local_zone_name")
        stringAdapter.toJson(writer, value_.localZoneName)
        writer.name("geojson")
        nullableStringAdapter.toJson(writer, value_.geoJson)
        writer.endObject()
    }

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(")
        append("CouchbaseMobilityBoxTicketAreaProperties")
        append(')')
    }
}
