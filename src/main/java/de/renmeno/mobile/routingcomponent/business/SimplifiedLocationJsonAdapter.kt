/*
 * Reads and writes SimplifiedLocation as a JSON object with the keys lat, lon, id and radius.
 * fromJson walks the object once, matching names through the options table, and records in a bit
 * mask which of the defaulted properties, id and radius, appeared. When both appeared it calls the
 * primary constructor directly. Otherwise it reflectively calls the synthetic defaults
 * constructor, cached in constructorRef, so absent properties take the Kotlin defaults of null and
 * 200. toJson writes all four keys in a fixed order.
 */
package de.renmeno.mobile.routingcomponent.business

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader

import java.lang.reflect.Constructor

internal class SimplifiedLocationJsonAdapter(moshi: Moshi) : JsonAdapter<SimplifiedLocation>() {
    /**
     * The index order here matches the when branches in fromJson: lat is 0, lon 1, id 2 and radius
     * 3. selectName returns -1 for any other name, which is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon", "id", "radius")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "lat")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "radius")

    @Volatile
    private var constructorRef: Constructor<SimplifiedLocation>? = null

    override fun fromJson(reader: JsonReader): SimplifiedLocation {
        var lat: Double? = null
        var lon: Double? = null
        var id: Int? = null
        var radius = 0
        // All bits start set. Bit 0x4 is cleared when id is read and bit 0x8 when radius is read.
        // A set bit tells the defaults constructor to use the default instead of the passed value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lat = doubleAdapter.fromJson(reader)
                    if (lat == null) {
                        throw Util.unexpectedNull("lat", "lat", reader)
                    }
                }
                1 -> {
                    lon = doubleAdapter.fromJson(reader)
                    if (lon == null) {
                        throw Util.unexpectedNull("lon", "lon", reader)
                    }
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null is accepted for id and still counts as present,
                    // clearing its bit.
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    radius = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("radius", "radius", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Clearing 0x4 and 0x8 from -1 gives -13, meaning both id and radius were present. Reading
        // only lat and lon leaves mask0 at -1, which takes the reflective path and gives radius
        // 200. lat and lon have no defaults, so their absence throws in either branch.
        return if (mask0 == -13) {
            SimplifiedLocation(
                    lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                    lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
                    id = id,
                    radius = radius
            )
        } else {
            // Looked up once and kept in the volatile field; concurrent first calls may each look
            // it up, which only yields equivalent constructors.
            val localConstructor: Constructor<SimplifiedLocation> = this.constructorRef ?:
            SimplifiedLocation::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The placeholder radius of 0 is ignored while bit 0x8 is still set; the trailing null
            // fills the marker parameter.
            val result = localConstructor.newInstance(
                    lat ?: throw Util.missingProperty("lat", "lat", reader),
                    lon ?: throw Util.missingProperty("lon", "lon", reader),
                    id,
                    radius,
                    mask0,
                    null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: SimplifiedLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The name "id" is always written; whether a null id shows up in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value_.lon)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("radius")
        intAdapter.toJson(writer, value_.radius)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SimplifiedLocation").append(')')
    }
}
