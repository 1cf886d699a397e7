/*
 * Converts GeoRegion to and from JSON. fromJson reads the one known key, skips all others, and
 * records in a bit mask whether the id was seen. It then builds the object directly, or through a
 * default-argument constructor found by reflection and cached in constructorRef. toJson always
 * writes the id key, even when the id is null.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GeoRegionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoRegion>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    @Volatile
    private var constructorRef: Constructor<GeoRegion>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"GeoRegion"})"

    override fun fromJson(reader: JsonReader): GeoRegion {
        var id: Int? = null
        // All bits set means every parameter still takes its default. Reading "id" clears bit 0,
        // turning -1 into -2.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and (1 shl 0).inv()
                }

                -1 -> {
                    // Unknown keys are consumed together with their values, so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -2 means "id" appeared in the JSON, so the constructor is called with the value that was
        // read. -1 means the key was absent, so the declared default must apply instead.
        return if (mask0 == -2) {
            GeoRegion(
                id = id
            )
        } else {
            val localConstructor = constructorRef ?: GeoRegion::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

            // The mask tells this constructor which arguments to replace with their defaults. The
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                id,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GeoRegion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
