/*
 * Converts MinimalVersionsDocument to and from JSON with Moshi, handing the "android" object to a
 * Map<String, String> adapter obtained from the supplied Moshi instance. Reading walks the
 * object's keys, keeps only "android", and records in an int bitmask whether it was seen. It then
 * builds the document either directly or through a reflective constructor that fills in the Kotlin
 * default. Writing always emits the single key.
 */
package de.renmeno.mobile.core.version.data

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MinimalVersionsDocumentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MinimalVersionsDocument>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")
    private val mapAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "android",
        )

    @Volatile
    private var constructorCache: Constructor<MinimalVersionsDocument>? = null

    override fun fromJson(reader: JsonReader): MinimalVersionsDocument {
        var android: Map<String, String>? = null
        // Bit 0 set means "android" has not been seen yet; starting at -1 sets every bit, so
        // seeing the field leaves -2.
        var missingCount = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    android = mapAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here rather than being replaced by the
                    // empty default.
                    if (android == null) {
                        throw Util.unexpectedNull("android", "android", reader)
                    }
                    // A repeated "android" key just overwrites the earlier map.
                    missingCount = missingCount and 1.inv()
                }
            }
        }
        reader.endObject()

        return if (missingCount == -2) {
            MinimalVersionsDocument(android = android as Map<String, String>)
        } else {
            // Example: {"version":1} skips the unknown key and leaves missingCount at -1, so this
            // constructor receives a null map plus the mask and applies the class's emptyMap()
            // default. The lookup is stored after the first use and reused on later reads.
            val constructor =
                constructorCache
                    ?: MinimalVersionsDocument::class.java
                        .getDeclaredConstructor(
                            Map::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorCache = it }
            constructor.newInstance(android, missingCount, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MinimalVersionsDocument?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("android")
        mapAdapter.toJson(writer, value_.android)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("MinimalVersionsDocument").append(')')
        }
}
