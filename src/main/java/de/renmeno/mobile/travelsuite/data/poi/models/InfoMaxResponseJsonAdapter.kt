/*
 * Converts a JSON object to and from InfoMaxResponse. It maps the key "Addressbase" to the
 * property data and hands the value to the PoiDetail adapter from the given Moshi instance.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoMaxResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InfoMaxResponse>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("Addressbase")
    @JvmField
    val poiDetailAdapter: JsonAdapter<PoiDetail> =
        moshi.adapter(PoiDetail::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(InfoMaxResponse)"

    override fun fromJson(reader: JsonReader): InfoMaxResponse {
        reader.beginObject()
        var data: PoiDetail? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "Addressbase" value fails here at once, while an absent key fails after
                // endObject. Both errors report the property as "data_" together with the JSON
                // key.
                0 -> data = poiDetailAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "Addressbase", reader)
            -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return InfoMaxResponse(data ?: throw Util.missingProperty("data_", "Addressbase", reader))
    }

    override fun toJson(writer: JsonWriter, value_: InfoMaxResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The key is written as "Addressbase" rather than data, so the output matches what
        // fromJson expects to read back.
        writer.name("Addressbase")
        poiDetailAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
