/*
 * Maps Article to and from the JSON keys "id", "title", "longDescription", "linkText" and "link".
 * Three adapters cover the field types: a nullable Int for the id, a string map for the title, and
 * one nullable string map shared by the three optional maps. fromJson holds each field in a local
 * during a single pass, and only title is checked for null or absence. toJson always names all
 * five keys and hands null optional values to the nullable adapters.
 */
package de.renmeno.mobile.travelsuite.data.article.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "longDescription", "linkText", "link"
    )

    /**
     * javaObjectType selects the boxed Integer, so a JSON null can come back as null instead of
     * failing as a primitive int read would.
     */
    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "articleId")

    @JvmField
    val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(), "title"
    )

    /**
     * This adapter is built from the same Map<String, String> type as the title adapter. Its
     * nullable declared type lets fromJson store a null result directly, whereas the title branch
     * rejects null.
     */
    @JvmField
    val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(
            Map::class.java, String::class.java,
            String::class.java
        ), emptySet(), "longDescription"
    )

    override fun toString() = "GeneratedJsonAdapter(Article)"

    override fun fromJson(reader: JsonReader): Article {
        reader.beginObject()

        var id: Int? = null
        var title: Map<String, String>? = null
        var longDescription: Map<String, String>? = null
        var linkText: Map<String, String>? = null
        var link: Map<String, String>? = null

        while (reader.hasNext()) {
            // Indices follow the Options.of order: 0 id, 1 title, 2 longDescription, 3 linkText, 4
            // link. -1 is any other key, skipped by both name and value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null and an absent "id" both leave id null, and Article keeps that
                    // null as articleId.
                    id = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    title = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                }
                2 -> {
                    longDescription = nullableMapOfStringStringAdapter.fromJson(reader)
                }
                3 -> {
                    linkText = nullableMapOfStringStringAdapter.fromJson(reader)
                }
                4 -> {
                    link = nullableMapOfStringStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"title": {"en": "Hi"}, "x": 1} skips "x" and yields Article(null, {en=Hi},
        // null, null, null). Without "title", missingProperty is thrown instead.
        return Article(
            id,
            title ?: throw Util.missingProperty("title", "title", reader),
            longDescription, linkText, link
        )
    }

    override fun toJson(writer: JsonWriter, value_: Article?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.articleId)

        writer.name("title")
        mapOfStringStringAdapter.toJson(writer, value_.title)

        writer.name("longDescription")
        nullableMapOfStringStringAdapter.toJson(writer, value_.longDescription)

        writer.name("linkText")
        nullableMapOfStringStringAdapter.toJson(writer, value_.linkText)

        writer.name("link")
        nullableMapOfStringStringAdapter.toJson(writer, value_.link)

        writer.endObject()
    }

}
