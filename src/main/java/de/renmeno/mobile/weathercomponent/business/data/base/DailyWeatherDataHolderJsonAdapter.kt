/*
 * Converts DailyWeatherDataHolder to and from a JSON object with short keys, handing each field to
 * a Moshi adapter looked up once in the constructor. fromJson reads the object in one pass,
 * matching keys by their index in options, and then checks that all four limit fields were seen
 * before it builds the holder. toJson writes all eight keys in a fixed order. The options list and
 * the when branches in fromJson must stay aligned, because selectName returns the position of the
 * matched key.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind

class DailyWeatherDataHolderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyWeatherDataHolder>() {
    /**
     * Each key's index here is its branch number in fromJson: "r_sym" is 0 and "eps_ll" is 7.
     * Adding or reordering keys means changing both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "r_sym",
        "wday",
        "m_h",
        "m_l",
        "eps_hh",
        "eps_hl",
        "eps_lh",
        "eps_ll",
    )

    private val kindAdapter: JsonAdapter<WeatherKind?> =
        moshi.adapter(WeatherKind::class.java, emptySet(), "kind")

    private val weekDayAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "weekDay")

    /**
     * One adapter serves both maxTemp and minTemp. It uses the boxed Float type, so its result can
     * be null and is stored without a check.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "maxTemp")

    /**
     * The primitive float adapter is used for the four limit fields, which the constructor
     * requires to be non-null.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "maxTempUpperLimit")

    override fun fromJson(reader: JsonReader): DailyWeatherDataHolder {
        reader.beginObject()
        var kind: WeatherKind? = null
        var weekDay: String? = null
        var maxTemp: Float? = null
        var minTemp: Float? = null
        // The limits are kept in nullable locals so that a key that never appeared stays null. The
        // checks after the loop rely on this.
        var maxTempUpperLimit: Float? = null
        var maxTempLowerLimit: Float? = null
        var minTempUpperLimit: Float? = null
        var minTempLowerLimit: Float? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options. For example, {"x": 1} has
            // its name and value skipped, so unknown keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key appears more than once, each read overwrites the earlier one, so the
                // last value wins.
                0 -> kind = kindAdapter.fromJson(reader)
                1 -> weekDay = weekDayAdapter.fromJson(reader)
                2 -> maxTemp = nullableFloatAdapter.fromJson(reader)
                3 -> minTemp = nullableFloatAdapter.fromJson(reader)
                4 -> {
                    maxTempUpperLimit = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxTempUpperLimit", "eps_hh", reader
                    )
                }

                5 -> {
                    maxTempLowerLimit = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxTempLowerLimit", "eps_hl", reader
                    )
                }

                6 -> {
                    minTempUpperLimit = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minTempUpperLimit", "eps_lh", reader
                    )
                }

                7 -> {
                    minTempLowerLimit = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minTempLowerLimit", "eps_ll", reader
                    )
                }
            }
        }
        reader.endObject()
        // A limit key that is absent from the object fails here. For example, an object without
        // "eps_ll" throws even if every other key is present. Missing nullable fields stay null
        // instead.
        if (maxTempUpperLimit == null) {
            throw Util.missingProperty("maxTempUpperLimit", "eps_hh", reader)
        }
        if (maxTempLowerLimit == null) {
            throw Util.missingProperty("maxTempLowerLimit", "eps_hl", reader)
        }
        if (minTempUpperLimit == null) {
            throw Util.missingProperty("minTempUpperLimit", "eps_lh", reader)
        }
        if (minTempLowerLimit == null) {
            throw Util.missingProperty("minTempLowerLimit", "eps_ll", reader)
        }
        return DailyWeatherDataHolder(
            kind = kind,
            weekDay = weekDay,
            maxTemp = maxTemp,
            minTemp = minTemp,
            maxTempUpperLimit = maxTempUpperLimit,
            maxTempLowerLimit = maxTempLowerLimit,
            minTempUpperLimit = minTempUpperLimit,
            minTempLowerLimit = minTempLowerLimit
        )
    }

    override fun toJson(writer: JsonWriter, value_: DailyWeatherDataHolder?) {
        // A null holder throws rather than being written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("r_sym")
        kindAdapter.toJson(writer, value_.kind)
        writer.name("wday")
        weekDayAdapter.toJson(writer, value_.weekDay)
        writer.name("m_h")
        nullableFloatAdapter.toJson(writer, value_.maxTemp)
        writer.name("m_l")
        nullableFloatAdapter.toJson(writer, value_.minTemp)
        writer.name("eps_hh")
        floatAdapter.toJson(writer, value_.maxTempUpperLimit)
        writer.name("eps_hl")
        floatAdapter.toJson(writer, value_.maxTempLowerLimit)
        writer.name("eps_lh")
        floatAdapter.toJson(writer, value_.minTempUpperLimit)
        writer.name("eps_ll")
        floatAdapter.toJson(writer, value_.minTempLowerLimit)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(DailyWeatherDataHolder)")
    }
}
