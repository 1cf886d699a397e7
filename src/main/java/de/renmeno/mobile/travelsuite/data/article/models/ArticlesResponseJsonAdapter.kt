/*
 * Converts ArticlesResponse to and from JSON with Moshi, mapping the JSON keys "articleIds_size"
 * and "articleIds" onto the articlesSize and articlesIds properties. fromJson reads the object
 * once, matches each key by its position in options, and hands the value to either an Int adapter
 * or a nullable List<ArticleId> adapter. toJson writes both keys in the same order through those
 * two adapters. The size is required and non-null, while the id list may be absent or null.
 */
package de.renmeno.mobile.travelsuite.data.article.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [ArticlesResponse].
 *
 * **Note**: This code is **generated**. Do not modify. Modify `ArticlesResponse` directly.
 */
class ArticlesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticlesResponse>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so reordering these
   * strings changes which property a key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articleIds_size", "articleIds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "articlesSize")

  private val nullableListOfArticleIdAdapter: JsonAdapter<List<ArticleId>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ArticleId::class.java), kotlin.collections.emptySet(), "articlesIds")

  override fun toString(): String = "GeneratedJsonAdapter(ArticlesResponse)"

  override fun fromJson(reader: JsonReader): ArticlesResponse {
    var articlesSize: Int? = null
    var articlesIds: List<ArticleId>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and a key that repeats overwrites the
      // value read earlier.
      when (reader.selectName(options)) {
        0 -> articlesSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articlesSize",
            "articleIds_size", reader)
        1 -> articlesIds = nullableListOfArticleIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "articleIds_size" never appeared, construction fails with missingProperty, while a
    // missing "articleIds" just leaves articlesIds null.
    return ArticlesResponse(
        articlesSize = articlesSize ?: throw Util.missingProperty("articlesSize", "articleIds_size",
            reader),
        articlesIds = articlesIds
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticlesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleIds_size")
    intAdapter.toJson(writer, value_.articlesSize)
    writer.name("articleIds")
    nullableListOfArticleIdAdapter.toJson(writer, value_.articlesIds)
    writer.endObject()
  }
}
