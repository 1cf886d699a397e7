/*
 * Reads and writes EnterpriseUpdateResponseParent as JSON through Moshi, passing the nested
 * "android" object to the EnterpriseUpdateResponse adapter. fromJson skips unknown names and
 * throws both when "android" is null and when it is absent, so a parsed parent always has a
 * response.
 */
package de.renmeno.mobile.travelsuite.data.enterpriseUpdate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

public class EnterpriseUpdateResponseParentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EnterpriseUpdateResponseParent>() {
    /**
     * Index 0 is "android"; any other name gives -1.
     */
    private val options: Options = Options.of("android")

    private val enterpriseUpdateResponseAdapter: JsonAdapter<EnterpriseUpdateResponse> =
        moshi.adapter(EnterpriseUpdateResponse::class.java, emptySet(), "android")

    public override fun fromJson(reader: JsonReader): EnterpriseUpdateResponseParent {
        var android: EnterpriseUpdateResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys beside "android" are ignored.
                    reader.skipValue()
                }
                // If "android" appears more than once, the last value wins.
                0 -> android = enterpriseUpdateResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("android", "android", reader)
            }
        }
        reader.endObject()
        // A missing "android" key throws here, after the whole object has been read.
        return EnterpriseUpdateResponseParent(
            android = android ?: throw Util.missingProperty("android", "android", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: EnterpriseUpdateResponseParent?) {
        // Null is refused; wrap the adapter with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        enterpriseUpdateResponseAdapter.toJson(writer, value_.android)
        writer.endObject()
    }

    public override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("EnterpriseUpdateResponseParent").append(')')
    }
}
