/*
 * Unwraps the outer response object, whose only known key "Article" holds the article, by passing
 * that value to the ArticleDetail adapter obtained from Moshi. Any other top-level keys are
 * skipped. Writing produces the same one-key wrapper.
 */
package de.renmeno.mobile.travelsuite.data.baseArticle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Article")

  /**
   * Resolved through Moshi, so reading the nested object follows the ArticleDetail adapter's
   * rules, including its required id and title.
   */
  private val articleDetailAdapter: JsonAdapter<ArticleDetail> = moshi.adapter(
      ArticleDetail::class.java, emptySet(), "articleDetail")

  public override fun fromJson(reader: JsonReader): ArticleResponse {
    var articleDetail: ArticleDetail? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> articleDetail = articleDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "articleDetail", "Article", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without "Article", or with "Article": null, throws here or in the loop above instead
    // of producing an empty response.
    return ArticleResponse(
        articleDetail = articleDetail ?: throw Util.missingProperty("articleDetail", "Article",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ArticleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Article")
    articleDetailAdapter.toJson(writer, value_.articleDetail)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ArticleResponse").append(')') }
}
