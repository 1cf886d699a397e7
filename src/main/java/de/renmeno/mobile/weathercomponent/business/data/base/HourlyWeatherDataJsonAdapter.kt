/*
 * Converts HourlyWeatherData, the per-hour measurement block, to and from a JSON object with
 * Moshi's streaming API. The constructor fetches six delegate adapters from the Moshi instance,
 * and they are shared across the twenty-nine keys according to each value's type. fromJson fills
 * one local variable per key and builds the model after the object closes. toJson writes all keys
 * back in the same order as the option table. Only daynight is required and raises an error when
 * absent or null; every other key may be missing or null, and unknown keys are skipped.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.weathercomponent.business.model.Daytime as DayNight
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind

class HourlyWeatherDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HourlyWeatherData>() {
    /**
     * Each name's position in this table is the index selectName returns and fromJson matches, so
     * the two lists must stay in step; for example "relative_humidity" is position 10 and lands in
     * relativeHumidity.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("daynight", "weather_symbol",
            "weather_symbol12h", "temperature", "apparent_temperature", "tmax12h", "tmin12h", "temp700",
            "temp850", "temp925", "relative_humidity", "dewpoint", "wind_direction", "wind_speed",
            "gusts1h", "gusts3h", "precipitation1h", "precipitation3h", "snow1h", "snow3h",
            "precipitation6h", "snow6h", "pressure_msl", "clouds_low", "clouds_medium", "clouds_high",
            "ww", "sun", "multipop")

    /**
     * Typed without a question mark because daynight is the single required property; a null
     * result is still checked explicitly in fromJson.
     */
    private val daynightAdapter: JsonAdapter<DayNight> = moshi.adapter(DayNight::class.java,
            emptySet(), "daynight")

    private val kindAdapter: JsonAdapter<WeatherKind?> = moshi.adapter(WeatherKind::class.java,
            emptySet(), "kind")

    /**
     * The only string-valued key here is weather_symbol12h, so this adapter is used once when
     * reading and once when writing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "weatherSymbol12h")

    /**
     * javaObjectType requests the boxed java.lang.Double, so a JSON null reads back as Kotlin null
     * instead of failing as a primitive adapter would. This adapter is shared by all Double keys,
     * such as temperature, dewpoint and sun.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "temperature")

    /**
     * The Int keys get the same boxing; a fractional number such as 12.5 under one of them makes
     * the reader throw rather than round.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "relativeHumidity")

    /**
     * Any lets precipitation6h and snow6h hold whatever JSON type arrives. With Moshi's standard
     * object adapter, a number comes back as Double, a string as String, an object as Map and an
     * array as List.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "precipitation6h")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(HourlyWeatherData)")
    }

    override fun fromJson(reader: JsonReader): HourlyWeatherData {
        // Each key gets a nullable local so the loop works in any key order; a key that never
        // appears leaves its local null.
        var dayNight: DayNight? = null
        var kind: WeatherKind? = null
        var weatherSymbol12h: String? = null
        var temperature: Double? = null
        var apparentTemperature: Double? = null
        var tmax12h: Double? = null
        var tmin12h: Double? = null
        var temp700: Double? = null
        var temp850: Double? = null
        var temp925: Double? = null
        var relativeHumidity: Int? = null
        var dewpoint: Double? = null
        var windDirection: Int? = null
        var windSpeed: Int? = null
        var gusts1h: Int? = null
        var gusts3h: Int? = null
        var precipitation1h: Double? = null
        var precipitation3h: Double? = null
        var snow1h: Double? = null
        var snow3h: Double? = null
        var precipitation6h: Any? = null
        var snow6h: Any? = null
        var pressureMsl: Double? = null
        var cloudsLow: Int? = null
        var cloudsMedium: Int? = null
        var cloudsHigh: Int? = null
        var ww: Int? = null
        var sun: Double? = null
        var multipop: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Trace: for {"temperature": 3.5, "precipitation1h": 0.2, "extra": 1}, selectName
            // yields 3, 16 and -1. Temperature becomes 3.5, precipitation1h becomes 0.2 and the
            // extra key is skipped. Building the model then fails only because daynight never
            // arrived.
            when (reader.selectName(options)) {
                // Unlike every other branch, a JSON null here aborts reading instead of being
                // stored.
                0 -> { //daynight
                    dayNight = daynightAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("daynight", "daynight", reader)
                }
                1 -> kind = kindAdapter.fromJson(reader)
                2 -> weatherSymbol12h = stringAdapter.fromJson(reader)
                3 -> temperature = doubleAdapter.fromJson(reader)
                4 -> apparentTemperature = doubleAdapter.fromJson(reader)
                5 -> tmax12h = doubleAdapter.fromJson(reader)
                6 -> tmin12h = doubleAdapter.fromJson(reader)
                7 -> temp700 = doubleAdapter.fromJson(reader)
                8 -> temp850 = doubleAdapter.fromJson(reader)
                9 -> temp925 = doubleAdapter.fromJson(reader)
                10 -> relativeHumidity = integerAdapter.fromJson(reader)
                11 -> dewpoint = doubleAdapter.fromJson(reader)
                12 -> windDirection = integerAdapter.fromJson(reader)
                13 -> windSpeed = integerAdapter.fromJson(reader)
                14 -> gusts1h = integerAdapter.fromJson(reader)
                15 -> gusts3h = integerAdapter.fromJson(reader)
                16 -> precipitation1h = doubleAdapter.fromJson(reader)
                17 -> precipitation3h = doubleAdapter.fromJson(reader)
                18 -> snow1h = doubleAdapter.fromJson(reader)
                19 -> snow3h = doubleAdapter.fromJson(reader)
                // These two go through the Any adapter, so their Kotlin value is not guaranteed to
                // be a number.
                20 -> precipitation6h = objectAdapter.fromJson(reader)
                21 -> snow6h = objectAdapter.fromJson(reader)
                22 -> pressureMsl = doubleAdapter.fromJson(reader)
                23 -> cloudsLow = integerAdapter.fromJson(reader)
                24 -> cloudsMedium = integerAdapter.fromJson(reader)
                25 -> cloudsHigh = integerAdapter.fromJson(reader)
                26 -> ww = integerAdapter.fromJson(reader)
                27 -> sun = doubleAdapter.fromJson(reader)
                28 -> multipop = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and its value keeps the reader aligned and makes
                    // unrecognised keys harmless.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This elvis throws when the daynight key was absent altogether; all remaining values pass
        // through unchanged, nulls included.
        return HourlyWeatherData(
                daynight = dayNight ?: throw Util.missingProperty("daynight", "daynight", reader),
                kind = kind,
                weatherSymbol12h = weatherSymbol12h,
                temperature = temperature,
                apparentTemperature = apparentTemperature,
                tmax12h = tmax12h,
                tmin12h = tmin12h,
                temp700 = temp700,
                temp850 = temp850,
                temp925 = temp925,
                relativeHumidity = relativeHumidity,
                dewpoint = dewpoint,
                windDirection = windDirection,
                windSpeed = windSpeed,
                gusts1h = gusts1h,
                gusts3h = gusts3h,
                precipitation1h = precipitation1h,
                precipitation3h = precipitation3h,
                snow1h = snow1h,
                snow3h = snow3h,
                precipitation6h = precipitation6h,
                snow6h = snow6h,
                pressureMsl = pressureMsl,
                cloudsLow = cloudsLow,
                cloudsMedium = cloudsMedium,
                cloudsHigh = cloudsHigh,
                ww = ww,
                sun = sun,
                multipop = multipop
        )
    }

    /**
     * Emits keys in exactly the option-table order and refuses a null value argument.
     */
    override fun toJson(writer: JsonWriter, value: HourlyWeatherData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is written even when its property is null; whether a null then appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("daynight")
        daynightAdapter.toJson(writer, value.daynight)

        writer.name("weather_symbol")
        kindAdapter.toJson(writer, value.kind)

        writer.name("weather_symbol12h")
        stringAdapter.toJson(writer, value.weatherSymbol12h)

        writer.name("temperature")
        doubleAdapter.toJson(writer, value.temperature)

        writer.name("apparent_temperature")
        doubleAdapter.toJson(writer, value.apparentTemperature)

        writer.name("tmax12h")
        doubleAdapter.toJson(writer, value.tmax12h)

        writer.name("tmin12h")
        doubleAdapter.toJson(writer, value.tmin12h)

        writer.name("temp700")
        doubleAdapter.toJson(writer, value.temp700)

        writer.name("temp850")
        doubleAdapter.toJson(writer, value.temp850)

        writer.name("temp925")
        doubleAdapter.toJson(writer, value.temp925)

        writer.name("relative_humidity")
        integerAdapter.toJson(writer, value.relativeHumidity)

        writer.name("dewpoint")
        doubleAdapter.toJson(writer, value.dewpoint)

        writer.name("wind_direction")
        integerAdapter.toJson(writer, value.windDirection)

        writer.name("wind_speed")
        integerAdapter.toJson(writer, value.windSpeed)

        writer.name("gusts1h")
        integerAdapter.toJson(writer, value.gusts1h)

        writer.name("gusts3h")
        integerAdapter.toJson(writer, value.gusts3h)

        writer.name("precipitation1h")
        doubleAdapter.toJson(writer, value.precipitation1h)

        writer.name("precipitation3h")
        doubleAdapter.toJson(writer, value.precipitation3h)

        writer.name("snow1h")
        doubleAdapter.toJson(writer, value.snow1h)

        writer.name("snow3h")
        doubleAdapter.toJson(writer, value.snow3h)

        // Whatever object parsing produced for these is handed back to the Any adapter, which
        // picks how to write it from its runtime type.
        writer.name("precipitation6h")
        objectAdapter.toJson(writer, value.precipitation6h)

        writer.name("snow6h")
        objectAdapter.toJson(writer, value.snow6h)

        writer.name("pressure_msl")
        doubleAdapter.toJson(writer, value.pressureMsl)

        writer.name("clouds_low")
        integerAdapter.toJson(writer, value.cloudsLow)

        writer.name("clouds_medium")
        integerAdapter.toJson(writer, value.cloudsMedium)

        writer.name("clouds_high")
        integerAdapter.toJson(writer, value.cloudsHigh)

        writer.name("ww")
        integerAdapter.toJson(writer, value.ww)

        writer.name("sun")
        doubleAdapter.toJson(writer, value.sun)

        writer.name("multipop")
        integerAdapter.toJson(writer, value.multipop)

        writer.endObject()
    }
}
