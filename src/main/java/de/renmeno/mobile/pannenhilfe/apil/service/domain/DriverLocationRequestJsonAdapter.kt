/*
 * Converts DriverLocationRequest to and from a JSON object with one required string key,
 * channelId. Reading walks all keys, keeps channelId and builds the request only after the object
 * closes; writing emits exactly that one key.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DriverLocationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DriverLocationRequest>() {
    /**
     * selectName returns 0 for a channelId key and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "channelId")

    /**
     * The 42 only presizes the builder; the resulting text never changes.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DriverLocationRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): DriverLocationRequest {
        var channelId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> channelId = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("channelId", "channelId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is caught here, after endObject, while a JSON null value has already
        // thrown inside the loop.
        return DriverLocationRequest(channelId ?: throw Util.missingProperty("channelId",
            "channelId", reader))
    }

    override fun toJson(writer: JsonWriter, value_: DriverLocationRequest?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("channelId")
        this.stringAdapter.toJson(writer, value_.channelId)
        writer.endObject()
    }
}
