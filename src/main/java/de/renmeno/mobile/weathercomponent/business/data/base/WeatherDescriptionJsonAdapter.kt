/*
 * Converts WeatherDescription to and from a JSON object with a date string and a lines array. It
 * reads keys in any order, skips unknown ones, leaves absent ones null, and writes both keys in
 * fixed order.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [WeatherDescription] JSON adapter.
 */
class WeatherDescriptionJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherDescription>() {
    private val options = JsonReader.Options.of("date", "lines")
    private val dateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")
    /**
     * The list adapter is requested through a parameterized List<String> type built with Types,
     * since a plain class literal would lose the element type; MutableList::class.java is
     * java.util.List at runtime.
     */
    private val linesAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ), emptySet(), "lines"
    )

    override fun fromJson(reader: JsonReader): WeatherDescription {
        reader.beginObject()
        var date: String? = null
        var lines: List<String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> date = dateAdapter.fromJson(reader)
                // A JSON null for lines yields a null list, not an empty one.
                1 -> lines = linesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WeatherDescription(
            date = date,
            lines = lines
        )
    }

    /**
     * Throws for a null WeatherDescription instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: WeatherDescription?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        dateAdapter.toJson(writer, value.date)
        writer.name("lines")
        linesAdapter.toJson(writer, value.lines)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(WeatherDescription)") }
}
