/*
 * Converts ArticleDetail to and from a JSON object whose only recognized key is "Article", passing
 * the nested object to Moshi's Article adapter. Reading walks every key, keeps the last "Article"
 * value and skips the rest, and writing emits just that one key.
 */
package de.renmeno.mobile.travelsuite.data.article.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDetail>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("Article")

    @JvmField
    val articleAdapter: JsonAdapter<Article> = moshi.adapter(Article::class.java, emptySet(), "article")

    override fun toString() = "GeneratedJsonAdapter(ArticleDetail)"

    override fun fromJson(reader: JsonReader): ArticleDetail {
        reader.beginObject()

        var article: Article? = null

        while (reader.hasNext()) {
            // selectName returns the matched name's index in options, so 0 means "Article". -1
            // marks an unknown key, and both its name and its value are skipped to keep the reader
            // aligned.
            when (reader.selectName(options)) {
                0 -> {
                    article = articleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "article", "Article", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A JSON null under "Article" already failed through unexpectedNull. An absent key fails
        // here through missingProperty, so the result always holds an article.
        return ArticleDetail(article ?: throw Util.missingProperty("article", "Article", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ArticleDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Article")
        articleAdapter.toJson(writer, value_.article)

        writer.endObject()
    }

}
