/*
 * Converts a vehicle series record between JSON and VehicleService.VehicleSeriesData, mapping the
 * JSON names Baureihen, Marke and Anzahl to the series, manufacturer and count properties. Reading
 * walks the object once and hands each known value to a delegate adapter obtained from Moshi at
 * construction. The data object is built only after the whole object is consumed, so every
 * property must have been seen with a non-null value. Writing emits the three names in a fixed
 * order through the same delegates.
 */
package de.renmeno.mobile.cardatacomponent.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * default implementation of [JsonAdapter] for [VehicleService.VehicleSeriesData]
 */
internal class VehicleService_VehicleSeriesDataJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleService.VehicleSeriesData>() {

    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches in fromJson: 0 series, 1 manufacturer, 2 count.
     */
    private val options = JsonReader.Options.of("Baureihen", "Marke", "Anzahl")

    /**
     * The list type is built at runtime because generic type arguments are erased, so a plain
     * class could not describe a list of Serie.
     */
    private val seriesAdapter = moshi.adapter<List<VehicleService.Serie>>(
        com.squareup.moshi.Types.newParameterizedType(
            MutableList::class.java,
            VehicleService.Serie::class.java
        ),
        emptySet(),
        "series"
    )
    private val manufacturerAdapter = moshi.adapter<String>(String::class.java, emptySet(), "manufacturer")
    private val countAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "count")

    override fun fromJson(reader: JsonReader): VehicleService.VehicleSeriesData {
        reader.beginObject()
        var series: List<VehicleService.Serie>? = null
        var manufacturer: String? = null
        var count: Int? = null

        // A key that appears twice overwrites the earlier value, and keys not in options are
        // skipped together with their whole value, however nested.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a present key fails at once, while a key that never
                // appears is reported only after endObject, by missingProperty.
                0 -> series = seriesAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "series",
                        "Baureihen",
                        reader
                    )
                1 -> manufacturer = manufacturerAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                    "manufacturer",
                    "Marke",
                    reader
                )
                2 -> count = countAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "count",
                        "Anzahl",
                        reader
                    )
            }
        }
        reader.endObject()
        return VehicleService.VehicleSeriesData(
            series = series ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "series",
                "Baureihen",
                reader
            ),
            manufacturer = manufacturer ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "manufacturer",
                "Marke",
                reader
            ),
            count = count ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "count",
                "Anzahl",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: VehicleService.VehicleSeriesData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Baureihen")
        seriesAdapter.toJson(writer, value.series)
        writer.name("Marke")
        manufacturerAdapter.toJson(writer, value.manufacturer)
        writer.name("Anzahl")
        countAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(VehicleService.VehicleSeriesData)"
}
