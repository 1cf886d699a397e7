/*
 * Converts an ArticlesResponse to and from a JSON object with the keys "articleIds_size" and
 * "articleIds" using Moshi. fromJson walks the object's fields once, matches each name against a
 * precompiled option list, skips unknown names and builds the response at the end. toJson writes
 * both keys in a fixed order. The size must be present and non-null, while the id list may be
 * absent or null.
 */
package de.renmeno.mobile.travelsuite.data.baseArticle.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import app.tracking.TrackingStrings

class ArticlesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticlesResponse>() {
    /**
     * The indices 0 and 1 of these names are what the when branches in fromJson match on, so
     * reordering the strings sends each key to the wrong branch.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of("articleIds_size", "articleIds")

    private val intAdapter: JsonAdapter<Int> =
        TrackingStrings.adapterForClass(moshi, Int::class.java, "articlesSize", "adapter(...)")

    private val nullableListOfArticleIdAdapter: JsonAdapter<List<ArticleId>?> =
        TrackingStrings.adapterFor(moshi, Types.newParameterizedType(List::class.java, ArticleId::class.java), "articlesIds", "adapter(...)")

    override fun fromJson(reader: JsonReader): ArticlesResponse {
        var articlesSize: Int? = null
        var articlesIds: List<ArticleId>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, and that whole field is then
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for the size fails here at once, while a missing key
                    // is only detected after the loop; a repeated key overwrites the earlier
                    // value.
                    articlesSize = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("articlesSize", "articleIds_size", reader)

                }
                // A missing or null "articleIds" leaves articlesIds null, which the response
                // accepts.
                1 -> articlesIds = nullableListOfArticleIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // If "articleIds_size" never appeared, articlesSize is still null here and this throws.
        return ArticlesResponse(
            articlesSize ?: throw JsonUtil.missingProperty("articlesSize", "articleIds_size", reader),
            articlesIds
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticlesResponse?) {
        if (value_ == null) {
            // A null response is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleIds_size")
        intAdapter.toJson(writer, value_.articlesSize)

        writer.name("articleIds")
        nullableListOfArticleIdAdapter.toJson(writer, value_.articlesIds)

        writer.endObject()
    }

    override fun toString(): String = TrackingStrings.buildString(38, "GeneratedJsonAdapter(ArticlesResponse)", "toString(...)")
}
