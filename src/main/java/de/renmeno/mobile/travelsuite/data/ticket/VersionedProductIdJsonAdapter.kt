/*
 * Reads and writes VersionedProductId as a JSON object with Moshi. Reading matches each key
 * against a prebuilt options list and hands the values to int and string adapters, which are
 * obtained from the Moshi instance at construction. The object is built only after the closing
 * brace, once both fields are known. Writing emits both keys in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.ticket

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal class VersionedProductIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionedProductId>() {

    /**
     * Order matters here: selectName returns the index into this list, so the 0 and 1 branches in
     * fromJson must stay aligned with these names.
     */
    private val options = Options.of(
        "min_supported_ver_android",
        "product_id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minSupportedVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    override fun fromJson(reader: JsonReader): VersionedProductId? {
        // These locals start as null to tell a key that never appeared (missingProperty after the
        // loop) from a key given as JSON null (unexpectedNull at once); a repeated key overwrites
        // the earlier value.
        var minSupportedVersion: Int? = null
        var productId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> minSupportedVersion = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("minSupportedVersion", "min_supported_ver_android", reader)
                1 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "product_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VersionedProductId(
            minSupportedVersion = minSupportedVersion ?: throw Util.missingProperty(
                "minSupportedVersion", "min_supported_ver_android", reader
            ),
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VersionedProductId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min_supported_ver_android")
        // Keys go out in the same order as the options list, e.g.
        // {"min_supported_ver_android":21,"product_id":"x"}.
        intAdapter.toJson(writer, value_.minSupportedVersion)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VersionedProductId)"
}
