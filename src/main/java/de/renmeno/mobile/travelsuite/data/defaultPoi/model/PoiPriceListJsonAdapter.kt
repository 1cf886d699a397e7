/*
 * Reads and writes a PoiPriceList as a JSON object through Moshi. The adapters for the three value
 * types are fetched once at construction. In fromJson, priceDefinition is the only required
 * property: an explicit null fails as soon as it is read, and an absent name fails after the
 * object closes. The other two properties fall back to null.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PoiPriceListJsonAdapter(moshi: Moshi) : JsonAdapter<PoiPriceList>() {
    /**
     * The order of these names gives the indices 0, 1 and 2 that the when branches in fromJson
     * match on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("i18nName", "priceDefinition", "validFrom")
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "name"
        )
    /**
     * This adapter is typed as non-nullable, which is why fromJson checks its result itself.
     */
    private val poiPriceDefinitionAdapter: JsonAdapter<PoiPriceDefinition> =
        moshi.adapter(
            PoiPriceDefinition::class.java,
            emptySet(), "priceDefinition"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "validFrom"
        )

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PoiPriceList").append(')')
    }

    /**
     * For example, {"priceDefinition": {...}} yields a list whose name and validFrom are null,
     * while {"i18nName": {}} throws because priceDefinition is missing.
     */
    override fun fromJson(reader: JsonReader): PoiPriceList {
        var name: Map<String, String>? = null
        var priceDefinition: PoiPriceDefinition? = null
        var validFrom: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableMapOfStringStringAdapter.fromJson(reader)
                1 -> {
                    priceDefinition = poiPriceDefinitionAdapter.fromJson(reader)
                    // This branch catches "priceDefinition": null in the input and throws while
                    // the reader still points at that value, so the error can report where it
                    // happened.
                    if (priceDefinition == null) {
                        throw unexpectedNull(
                            "priceDefinition",
                            "priceDefinition",
                            reader
                        )
                    }
                }

                2 -> validFrom = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names are skipped together with their values, so extra fields in the
                    // input are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null priceDefinition at this point means the name never appeared, since an explicit
        // null would already have thrown.
        return PoiPriceList(
            name = name,
            priceDefinition = priceDefinition
                ?: throw missingProperty(
                    "priceDefinition",
                    "priceDefinition",
                    reader
                ),
            validFrom = validFrom
        )
    }

    /**
     * A null list is rejected here. Null name or validFrom values are passed on to their adapters,
     * so how they are written depends on the writer.
     */
    override fun toJson(writer: JsonWriter, value_: PoiPriceList?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("i18nName")
        nullableMapOfStringStringAdapter.toJson(writer, value_.name)
        writer.name("priceDefinition")
        poiPriceDefinitionAdapter.toJson(writer, value_.priceDefinition)
        writer.name("validFrom")
        nullableStringAdapter.toJson(writer, value_.validFrom)
        writer.endObject()
    }
}
