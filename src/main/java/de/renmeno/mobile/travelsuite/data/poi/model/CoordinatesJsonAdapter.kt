/*
 * Reads and writes Coordinates as JSON with Moshi. Every Coordinates property has a default, so
 * fromJson records in a bitmask which of the six keys appeared. If all six appeared, it calls the
 * normal constructor. Otherwise it looks up Kotlin's synthetic defaults constructor by reflection,
 * caches it in constructorRef, and passes the mask so absent properties take their defaults.
 * toJson writes the six fields in declaration order.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CoordinatesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Coordinates>() {
    @Volatile
    private var constructorRef: Constructor<Coordinates>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
        "maxLongitude", "minLongitude", "maxLatitude", "minLatitude")

    /**
     * A single nullable Double adapter serves all six fields, since each one is a Double?.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "latitude")

    public override fun fromJson(reader: JsonReader): Coordinates {
        reader.beginObject()
        var latitudeValue: Double? = null
        var longitudeValue: Double? = null
        var maxLongitudeValue: Double? = null
        var minLongitudeValue: Double? = null
        var maxLatitudeValue: Double? = null
        var minLatitudeValue: Double? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    latitudeValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    longitudeValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    maxLongitudeValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    minLongitudeValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    maxLatitudeValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    minLatitudeValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, meaning every key appeared, even if with a JSON
        // null. In that case no default is needed and reflection is skipped.
        if (mask == -64) {
            return Coordinates(
                latitude = latitudeValue,
                longitude = longitudeValue,
                maxLongitude = maxLongitudeValue,
                minLongitude = minLongitudeValue,
                maxLatitude = maxLatitudeValue,
                minLatitude = minLatitudeValue
            )
        }
        // The parameter list is the six boxed Doubles, then the int mask, then Kotlin's
        // DefaultConstructorMarker, matching the synthetic constructor generated for default
        // arguments. If Coordinates gains or loses a property, this list and the mask bits must
        // change with it.
        val localConstructor: Constructor<Coordinates> = this.constructorRef
            ?: Coordinates::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The marker argument is always null. Each set bit in the mask makes the constructor use
        // that property's default. For example, with mask -4, latitude and longitude come from
        // JSON and the four bounds default to null.
        return localConstructor.newInstance(
            latitudeValue,
            longitudeValue,
            maxLongitudeValue,
            minLongitudeValue,
            maxLatitudeValue,
            minLatitudeValue,
            mask,
            null
        )
    }

    /**
     * As with the other generated adapters, a null Coordinates is rejected, and nullable writes
     * need nullSafe().
     */
    public override fun toJson(writer: JsonWriter, `value`: Coordinates?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("maxLongitude")
        nullableDoubleAdapter.toJson(writer, value.maxLongitude)
        writer.name("minLongitude")
        nullableDoubleAdapter.toJson(writer, value.minLongitude)
        writer.name("maxLatitude")
        nullableDoubleAdapter.toJson(writer, value.maxLatitude)
        writer.name("minLatitude")
        nullableDoubleAdapter.toJson(writer, value.minLatitude)
        writer.endObject()
    }

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Coordinates").append(')')
    }
}
