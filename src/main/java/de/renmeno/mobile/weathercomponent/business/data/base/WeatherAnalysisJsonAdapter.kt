/*
 * Converts WeatherAnalysis to and from a JSON object with timestamp, localtime and a nested data
 * object. fromJson reads keys in any order, skips unknown ones and leaves absent ones null. The
 * nested object is handed to the adapter moshi resolves for WeatherAnalysisData, so decoding
 * recurses into that type's own key rules.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [WeatherAnalysis] JSON adapter.
 */
class WeatherAnalysisJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherAnalysis>() {
    private val options = JsonReader.Options.of("timestamp", "localtime", "data")
    /**
     * One nullable string adapter serves both timestamp and localtime.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "timestamp")
    private val dataAdapter: JsonAdapter<WeatherAnalysisData?> = moshi.adapter(WeatherAnalysisData::class.java, emptySet(), "data")

    /**
     * The reader must be positioned at the start of an object; beginObject fails otherwise.
     */
    override fun fromJson(reader: JsonReader): WeatherAnalysis {
        reader.beginObject()
        var timestamp: String? = null
        var localtime: String? = null
        var data: WeatherAnalysisData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> timestamp = stringAdapter.fromJson(reader)
                1 -> localtime = stringAdapter.fromJson(reader)
                2 -> data = dataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WeatherAnalysis(
            timestamp = timestamp,
            localtime = localtime,
            data = data
        )
    }

    /**
     * Writes the three keys in fixed order; a null data field goes through dataAdapter as a JSON
     * null rather than an empty object.
     */
    override fun toJson(writer: JsonWriter, value: WeatherAnalysis?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("localtime")
        stringAdapter.toJson(writer, value.localtime)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(WeatherAnalysis)") }
}
