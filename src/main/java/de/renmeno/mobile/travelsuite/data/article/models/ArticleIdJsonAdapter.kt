/*
 * Reads and writes ArticleId as a JSON object with keys "id" and "_entityType", using Moshi's Int
 * and String adapters for the values. fromJson gathers both fields into nullable locals during one
 * pass over the keys. It builds the object only after the closing brace is consumed. toJson writes
 * both keys in that fixed order.
 */
package de.renmeno.mobile.travelsuite.data.article.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleIdJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleId>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("id", "_entityType")

    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityType")

    override fun toString() = "GeneratedJsonAdapter(ArticleId)"

    override fun fromJson(reader: JsonReader): ArticleId {
        reader.beginObject()

        var id: Int? = null
        var entityType: String? = null

        while (reader.hasNext()) {
            // Index 0 is "id" and 1 is "_entityType", following the order passed to Options.of,
            // and any other key gives -1. If a key repeats, the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }
                1 -> {
                    entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "entityType", "_entityType", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"id": 5} ends with entityType still null, so missingProperty is thrown naming
        // "_entityType". {"id": null} fails earlier, through unexpectedNull.
        return ArticleId(
            id ?: throw Util.missingProperty("id", "id", reader),
            entityType ?: throw Util.missingProperty("entityType", "_entityType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("_entityType")
        stringAdapter.toJson(writer, value_.entityType)

        writer.endObject()
    }

}
