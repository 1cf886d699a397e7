/*
 * Converts PoiImportInfo to and from a JSON object with the keys "id" and "externalDataProvider",
 * handing each value to an adapter taken from the Moshi instance at construction. Reading walks
 * the object once and matches keys by their position in options. It checks that both values were
 * present only after the object is closed, then builds the result. Writing always emits both keys
 * in the same order.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiImportInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiImportInfo>() {
    /**
     * selectName returns an index into this list, so 0 means "id" and 1 means
     * "externalDataProvider"; reordering these strings means changing the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "externalDataProvider")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val poiDataProviderAdapter: JsonAdapter<PoiDataProvider> =
        moshi.adapter(PoiDataProvider::class.java, emptySet(), "dataProvider")

    override fun fromJson(reader: JsonReader): PoiImportInfo {
        var id: String? = null
        var dataProvider: PoiDataProvider? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped, so an extra field such as "x":1 is
            // ignored rather than rejected.
            when (reader.selectName(this.options)) {
0 -> {
     id = this.stringAdapter.fromJson(reader)
     // An explicit JSON null fails here at once, while an absent key is only reported after
     // endObject.
     if (id == null) {
   throw Util.unexpectedNull("id", "id", reader)
     }
                }
1 -> {
     dataProvider = this.poiDataProviderAdapter.fromJson(reader)
     if (dataProvider == null) {
   // Errors name both the property and its JSON key, because the property dataProvider is stored
   // under "externalDataProvider".
   throw Util.unexpectedNull("dataProvider", "externalDataProvider", reader)
     }
   }
-1 -> {
     reader.skipName()
     reader.skipValue()
   }
            }
        }
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (dataProvider == null) {
            throw Util.missingProperty("dataProvider", "externalDataProvider", reader)
        }
        return PoiImportInfo(id, dataProvider)
    }

    override fun toJson(writer: JsonWriter, value: PoiImportInfo?) {
        // Null values are rejected; callers that need to write null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value!!.id)
        writer.name("externalDataProvider")
        this.poiDataProviderAdapter.toJson(writer, value!!.dataProvider)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
        append("GeneratedJsonAdapter(")
        append("PoiImportInfo")
        append(")")
        }
    }
}
