/*
 * Reads and writes ImxPermaLinkPoiResult as a JSON object, using the key table in options to route
 * each member name to one of three delegate adapters obtained from Moshi. fromJson gathers values
 * into nullable locals while looping over the object's members, then builds the result, throwing
 * if guid or the product line list was absent or null. toJson writes the three members in a fixed
 * order that matches options.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class ImxPermaLinkPoiResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImxPermaLinkPoiResult>() {

    /**
     * The index of each name here is the branch number matched in fromJson, so reordering these
     * names must be mirrored there.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of("guid", "imxtoolsN_productline_id", "contentType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "guid")

    private val listOfImxProductLineAdapter: JsonAdapter<List<ImxProductLine>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ImxProductLine::class.java), emptySet(), "productLines")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentType")

    override fun fromJson(reader: JsonReader): ImxPermaLinkPoiResult {
        reader.beginObject()
        var guid: String? = null
        var productLines: List<ImxProductLine>? = null
        var contentType: String? = null
        while (reader.hasNext()) {
            // selectName gives -1 for a key not listed in options; a repeated key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for guid fails at once, whereas a guid that never appears
                // fails only after the object ends.
                0 ->
                    guid = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("guid", "guid", reader)

                1 ->
                    productLines = listOfImxProductLineAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("productLines", "imxtoolsN_productline_id", reader)

                // contentType alone may be null or missing; either way it ends as null in the
                // result.
                2 ->
                    contentType = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ImxPermaLinkPoiResult(
            guid = guid ?: throw JsonUtil.missingProperty("guid", "guid", reader),
            productLines = productLines ?: throw JsonUtil.missingProperty(
                "productLines",
                "imxtoolsN_productline_id",
                reader
            ),
            contentType = contentType
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImxPermaLinkPoiResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("imxtoolsN_productline_id")
        listOfImxProductLineAdapter.toJson(writer, value_.productLines)
        // Written even when null; whether the null pair appears in the output depends on the
        // writer's serializeNulls setting.
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImxPermaLinkPoiResult)"
}
