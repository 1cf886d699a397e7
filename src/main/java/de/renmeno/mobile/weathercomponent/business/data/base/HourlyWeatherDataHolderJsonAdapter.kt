/*
 * Converts HourlyWeatherDataHolder to and from a JSON object using Moshi's streaming reader and
 * writer. The constructor fetches one delegate adapter per value type from the Moshi instance.
 * Reading matches each key against a fixed option table, passes the value to the delegate for its
 * type, and builds the holder only after the object closes. Writing emits all six keys in a fixed
 * order. The nested data object must be present and non-null; the other fields may be missing or
 * null.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind

class HourlyWeatherDataHolderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HourlyWeatherDataHolder>() {
    /**
     * Each name's position in this table is the number selectName returns and fromJson's when
     * branches test, so adding or reordering a key means renumbering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weather_symbol", "timestamp",
            "data", "localtime", "source", "run")

    private val kindAdapter: JsonAdapter<WeatherKind?> = moshi.adapter(WeatherKind::class.java,
            emptySet(), "kind")

    /**
     * One nullable String adapter serves timestamp, localtime, source and run alike.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "timestamp")

    private val hourlyWeatherDataAdapter: JsonAdapter<HourlyWeatherData> =
            moshi.adapter(HourlyWeatherData::class.java, emptySet(), "data")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(HourlyWeatherDataHolder)")
    }

    override fun fromJson(reader: JsonReader): HourlyWeatherDataHolder {
        var kind: WeatherKind? = null
        var timestamp: String? = null
        var data: HourlyWeatherData? = null
        var localtime: String? = null
        var source: String? = null
        var run: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> kind = kindAdapter.fromJson(reader)
                1 -> timestamp = stringAdapter.fromJson(reader)
                // A JSON null under "data" fails right here, while a missing key is only caught
                // after the loop.
                2 -> data = hourlyWeatherDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
                3 -> localtime = stringAdapter.fromJson(reader)
                4 -> source = stringAdapter.fromJson(reader)
                5 -> run = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader aligned on the next key, so
                    // keys the holder does not know are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HourlyWeatherDataHolder(
                kind = kind,
                timestamp = timestamp,
                data = data ?: throw Util.missingProperty("data_", "data", reader),
                localtime = localtime,
                source = source,
                run = run
        )
    }

    override fun toJson(writer: JsonWriter, value: HourlyWeatherDataHolder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is written even when its value is null, with the null handed to the delegate
        // adapter.
        writer.name("weather_symbol")
        kindAdapter.toJson(writer, value.kind)

        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)

        writer.name("data")
        hourlyWeatherDataAdapter.toJson(writer, value.data)

        writer.name("localtime")
        stringAdapter.toJson(writer, value.localtime)

        writer.name("source")
        stringAdapter.toJson(writer, value.source)

        writer.name("run")
        stringAdapter.toJson(writer, value.run)

        writer.endObject()
    }
}
