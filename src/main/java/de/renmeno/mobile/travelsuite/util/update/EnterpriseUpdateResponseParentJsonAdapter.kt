/*
 * Reads and writes EnterpriseUpdateResponseParent as JSON. It hands the value of the "android" key
 * to the EnterpriseUpdateResponse adapter and skips every other key. Parsing fails when "android"
 * is absent, and also when it is JSON null, so a successful result always holds a response. toJson
 * writes the single key back through the same nested adapter.
 */
package de.renmeno.mobile.travelsuite.util.update

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EnterpriseUpdateResponseParentJsonAdapter(moshi: Moshi) : JsonAdapter<EnterpriseUpdateResponseParent>() {

    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val enterpriseUpdateResponseAdapter: JsonAdapter<EnterpriseUpdateResponse> = moshi.adapter(EnterpriseUpdateResponse::class.java, emptySet(), "android")

    override fun toString(): String = "GeneratedJsonAdapter(EnterpriseUpdateResponseParent)"

    override fun fromJson(reader: JsonReader): EnterpriseUpdateResponseParent {
        var android: EnterpriseUpdateResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null value throws here rather than leaving android unset.
                0 -> android = enterpriseUpdateResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android", "android", reader)
            }
        }
        reader.endObject()
        return EnterpriseUpdateResponseParent(
            android = android ?: throw Util.missingProperty("android", "android", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EnterpriseUpdateResponseParent?) {
        // Like the child adapter, this needs nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        enterpriseUpdateResponseAdapter.toJson(writer, value_.android)
        writer.endObject()
    }
}
