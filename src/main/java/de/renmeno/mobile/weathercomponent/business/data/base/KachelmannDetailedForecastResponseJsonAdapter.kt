/*
 * Converts between JSON and KachelmannDetailedForecastResponse by handing each of the four
 * properties to its own nested adapter, which is fetched from Moshi once at construction. Parsing
 * scans the object's keys, passes each known value to its adapter, discards the rest, and then
 * builds the response from whatever was found. Writing emits the keys locationinfo, data, text and
 * analysis in that order, so the renamed Kotlin properties round-trip under their JSON keys.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class KachelmannDetailedForecastResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<KachelmannDetailedForecastResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locationinfo", "data", "text",
            "analysis")

    private val locationInfoAdapter: JsonAdapter<LocationInfo> = moshi.adapter(LocationInfo::class.java, emptySet(),
            "locationInfo")

    /**
     * Built as a parameterized List type, so Moshi supplies a collection adapter that decodes each
     * element with the HourlyWeatherDataHolder adapter.
     */
    private val weatherHoursAdapter:
            JsonAdapter<List<HourlyWeatherDataHolder>> =
            moshi.adapter(Types.newParameterizedType(
            List::class.java,
            HourlyWeatherDataHolder::class.java), emptySet(), "weatherHours")

    private val weatherDescriptionsAdapter:
            JsonAdapter<List<WeatherDescription>> =
            moshi.adapter(Types.newParameterizedType(
            List::class.java,
                    WeatherDescription::class.java), emptySet(), "weatherDescriptions")

    private val weatherAnalysisAdapter: JsonAdapter<WeatherAnalysis> =
            moshi.adapter(WeatherAnalysis::class.java, emptySet(), "weatherAnalysis")

    /**
     * 56 is 21 prefix characters, plus 34 for the class name, plus one bracket.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("KachelmannDetailedForecastResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): KachelmannDetailedForecastResponse {
        reader.beginObject()

        var locationInfo: LocationInfo? = null
        var weatherHours: List<HourlyWeatherDataHolder>? = null
        var weatherDescriptions: List<WeatherDescription>? = null
        var weatherAnalysis: WeatherAnalysis? = null

        // No property is required: a missing key leaves null, and for a duplicate key the last
        // value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> locationInfo = locationInfoAdapter.fromJson(reader)
                1 -> weatherHours = weatherHoursAdapter.fromJson(reader)
                2 -> weatherDescriptions = weatherDescriptionsAdapter.fromJson(reader)
                3 -> weatherAnalysis = weatherAnalysisAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return KachelmannDetailedForecastResponse(
                locationInfo = locationInfo,
                weatherHours = weatherHours,
                weatherDescriptions = weatherDescriptions,
                weatherAnalysis = weatherAnalysis,
        )
    }

    override fun toJson(writer: JsonWriter, value: KachelmannDetailedForecastResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locationinfo")
        locationInfoAdapter.toJson(writer, value.locationInfo)
        writer.name("data")
        weatherHoursAdapter.toJson(writer, value.weatherHours)
        writer.name("text")
        weatherDescriptionsAdapter.toJson(writer, value.weatherDescriptions)
        writer.name("analysis")
        weatherAnalysisAdapter.toJson(writer, value.weatherAnalysis)
        writer.endObject()
    }
}
