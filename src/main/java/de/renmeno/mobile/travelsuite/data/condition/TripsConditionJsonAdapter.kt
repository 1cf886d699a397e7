/*
 * Reads and writes TripsCondition as a JSON object whose single key tripsCreated holds an Int.
 * fromJson skips unknown keys, rejects a null value and throws if the key never appears, while
 * toJson always writes that one key.
 */
package de.renmeno.mobile.travelsuite.data.condition

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TripsConditionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TripsCondition>() {
    /**
     * Index 0 of this list is what the single when branch in fromJson matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tripsCreated")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "tripsCreated",
        )

    override fun toString(): String = "GeneratedJsonAdapter(TripsCondition)"

    /**
     * For example, {"tripsCreated":3,"x":true} yields TripsCondition(3), while {} throws a
     * missing-property error naming tripsCreated.
     */
    override fun fromJson(reader: JsonReader): TripsCondition {
        var tripsCreated: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tripsCreated =
                        this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tripsCreated",
                            "tripsCreated",
                            reader,
                        )
                }
            }
        }
        reader.endObject()
        return TripsCondition(
            tripsCreated = tripsCreated ?: throw Util.missingProperty("tripsCreated", "tripsCreated", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TripsCondition?,
    ) {
        // Passing null throws; nullable values need the wrapper the message names.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("tripsCreated")
        this.intAdapter.toJson(writer, value_.tripsCreated)
        writer.endObject()
    }
}
