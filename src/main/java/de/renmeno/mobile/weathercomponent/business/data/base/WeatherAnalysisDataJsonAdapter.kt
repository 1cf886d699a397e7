/*
 * Converts WeatherAnalysisData to and from a JSON object whose keys are listed in options. Reading
 * walks the object once and dispatches each recognised key by its index to a per-field adapter,
 * which moshi supplies at construction. It builds the data class at the end. Writing emits the
 * five keys in a fixed order. Keys missing from the input leave their field null.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.weathercomponent.business.model.Daytime as DayNight
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind

/**
 * [WeatherAnalysisData] JSON adapter.
 */
class WeatherAnalysisDataJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherAnalysisData>() {

    /**
     * selectName returns the position of a name in this list, so the order here must match the 0
     * to 4 branches in fromJson; for example "ww" gives 2.
     */
    private val options = JsonReader.Options.of(
        "weather_symbol",
        "daynight",
        "ww",
        "temperature",
        "temperature_time"
    )

    private val kindAdapter: JsonAdapter<WeatherKind?> = moshi.adapter(WeatherKind::class.java, emptySet(), "kind")
    private val daytimeAdapter: JsonAdapter<DayNight?> = moshi.adapter(DayNight::class.java, emptySet(), "daytime")
    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts a JSON null and returns
     * null where the primitive int adapter would not.
     */
    private val wwAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ww")
    private val temperatureAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "temperature")
    private val temperatureTimestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "temperatureTimestamp")

    override fun fromJson(reader: JsonReader): WeatherAnalysisData {
        reader.beginObject()
        var kind: WeatherKind? = null
        var daytime: DayNight? = null
        var ww: Int? = null
        var temperature: Double? = null
        var temperatureTimestamp: String? = null


        // A key that appears twice keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> kind = kindAdapter.fromJson(reader)
                1 -> daytime = daytimeAdapter.fromJson(reader)
                2 -> ww = wwAdapter.fromJson(reader)
                3 -> temperature = temperatureAdapter.fromJson(reader)
                4 -> temperatureTimestamp = temperatureTimestampAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WeatherAnalysisData(
            kind = kind,
            daytime = daytime,
            ww = ww,
            temperature = temperature,
            temperatureTimestamp = temperatureTimestamp
        )
    }

    /**
     * Every key is written even when its value is null; whether such a null pair reaches the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: WeatherAnalysisData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("weather_symbol")
        kindAdapter.toJson(writer, value.kind)
        writer.name("daynight")
        daytimeAdapter.toJson(writer, value.daytime)
        writer.name("ww")
        wwAdapter.toJson(writer, value.ww)
        writer.name("temperature")
        temperatureAdapter.toJson(writer, value.temperature)
        writer.name("temperature_time")
        temperatureTimestampAdapter.toJson(writer, value.temperatureTimestamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(WeatherAnalysisData)") }
}
