/*
 * Reads and writes a KachelmannAstroInfo as a flat JSON object of four string properties, all
 * through one shared String adapter. Parsing walks the object once and matches each key against a
 * fixed option table. Writing emits the same four keys in the same order, and since the Kotlin
 * names equal the JSON keys, nothing is renamed.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class KachelmannAstroInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<KachelmannAstroInfo>() {
    /**
     * The order here fixes the branch numbers in fromJson: 0 is date and 3 is sunset.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "timezone", "sunrise",
            "sunset")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * Capacity 41 is the exact length: 21 characters for the prefix, 19 for the class name and 1
     * for the closing bracket.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("KachelmannAstroInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): KachelmannAstroInfo {
        reader.beginObject()

        var date: String? = null
        var timezone: String? = null
        var sunrise: String? = null
        var sunset: String? = null

        // Absent keys stay null, and a repeated key overwrites the earlier value because each
        // match just reassigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> date = stringAdapter.fromJson(reader)
                1 -> timezone = stringAdapter.fromJson(reader)
                2 -> sunrise = stringAdapter.fromJson(reader)
                3 -> sunset = stringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return KachelmannAstroInfo(
                date = date,
                timezone = timezone,
                sunrise = sunrise,
                sunset = sunset,
        )
    }

    override fun toJson(writer: JsonWriter, value: KachelmannAstroInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("timezone")
        stringAdapter.toJson(writer, value.timezone)
        writer.name("sunrise")
        stringAdapter.toJson(writer, value.sunrise)
        writer.name("sunset")
        stringAdapter.toJson(writer, value.sunset)
        writer.endObject()
    }
}
