/*
 * Converts KachelmannSummaryForecastResponse to and from JSON, treating locationinfo as optional
 * and data as mandatory. Parsing accepts keys in any order and skips unknown ones. It checks for
 * data only after the object closes.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class KachelmannSummaryForecastResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<KachelmannSummaryForecastResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locationinfo", "data")

    private val locationInfoAdapter: JsonAdapter<LocationInfo> = moshi.adapter(LocationInfo::class.java, emptySet(),
            "locationInfo")

    /**
     * JvmSuppressWildcards keeps the map's value type exact, so the declared adapter type matches
     * the Map type that Types builds for Moshi.
     */
    private val daysAdapter:
            JsonAdapter<Map<String, @JvmSuppressWildcards DailyWeatherDataHolder>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    DailyWeatherDataHolder::class.java), emptySet(), "days")

    /**
     * 55 is 21 prefix characters, plus 33 for the class name, plus one bracket.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("KachelmannSummaryForecastResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): KachelmannSummaryForecastResponse {
        reader.beginObject()

        var locationInfo: LocationInfo? = null
        var days: Map<String, DailyWeatherDataHolder>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> locationInfo = locationInfoAdapter.fromJson(reader)
                // An explicit JSON null for data fails at once with an error naming the property
                // days and the key data; a later duplicate data key still replaces the earlier
                // map.
                1 -> days = daysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days",
                        "data", reader)
            }
        }
        reader.endObject()
        return KachelmannSummaryForecastResponse(
                locationInfo = locationInfo,
                days = days ?: throw Util.missingProperty("days", "data", reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: KachelmannSummaryForecastResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locationinfo")
        locationInfoAdapter.toJson(writer, value.locationInfo)
        writer.name("data")
        daysAdapter.toJson(writer, value.days)
        writer.endObject()
    }
}
