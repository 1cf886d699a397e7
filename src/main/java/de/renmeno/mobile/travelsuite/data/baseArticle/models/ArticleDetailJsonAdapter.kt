/*
 * Converts ArticleDetail to and from JSON with Moshi, handing each field to a sub-adapter that the
 * constructor fetches once from the Moshi instance. Reading walks the object's keys in any order
 * and matches them against a fixed name table. It collects values in locals and builds the data
 * class only after the object ends. Writing emits the eight keys in one fixed order through the
 * same sub-adapters.
 */
package de.renmeno.mobile.travelsuite.data.baseArticle.models

import com.squareup.moshi.Types
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleDetail>() {
  /**
   * selectName returns the index in this list, 0 for "id" through 7 for "media", or -1 for any
   * other name, so the when branches in fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "shortDescription",
      "longDescription", "subTitle", "linkText", "link", "media")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "articleId")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "title")

  /**
   * Same map type as the adapter above, but used for the optional fields; the last argument only
   * names the property in Moshi's error messages.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "shortDescription")

  private val nullableListOfPoiMediaAdapter: JsonAdapter<List<PoiMedia>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PoiMedia::class.java),
      emptySet(), "media")

  public override fun fromJson(reader: JsonReader): ArticleDetail {
    // Each local stays null until its key is seen; if a key repeats in the object, the later value
    // overwrites the earlier one.
    var articleId: Int? = null
    var title: Map<String, String>? = null
    var shortDescription: Map<String, String>? = null
    var longDescription: Map<String, String>? = null
    var subTitle: Map<String, String>? = null
    var linkText: Map<String, String>? = null
    var link: Map<String, String>? = null
    var media: List<PoiMedia>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id or title throws at once, while the optional fields below
        // simply store null.
        0 -> articleId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId",
            "id", reader)
        1 -> title = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "title", "title", reader)
        2 -> shortDescription = nullableMapOfStringStringAdapter.fromJson(reader)
        3 -> longDescription = nullableMapOfStringStringAdapter.fromJson(reader)
        4 -> subTitle = nullableMapOfStringStringAdapter.fromJson(reader)
        5 -> linkText = nullableMapOfStringStringAdapter.fromJson(reader)
        6 -> link = nullableMapOfStringStringAdapter.fromJson(reader)
        7 -> media = nullableListOfPoiMediaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys never seen throw only here, after the whole object is read; for example
    // {"title":{"de":"x"}} fails with a missing-property error for articleId.
    return ArticleDetail(
        articleId = articleId ?: throw Util.missingProperty("articleId", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        shortDescription = shortDescription,
        longDescription = longDescription,
        subTitle = subTitle,
        linkText = linkText,
        link = link,
        media = media
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need null support must
   * wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ArticleDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.articleId)
    writer.name("title")
    mapOfStringStringAdapter.toJson(writer, value_.title)
    writer.name("shortDescription")
    nullableMapOfStringStringAdapter.toJson(writer, value_.shortDescription)
    writer.name("longDescription")
    nullableMapOfStringStringAdapter.toJson(writer, value_.longDescription)
    writer.name("subTitle")
    nullableMapOfStringStringAdapter.toJson(writer, value_.subTitle)
    writer.name("linkText")
    nullableMapOfStringStringAdapter.toJson(writer, value_.linkText)
    writer.name("link")
    nullableMapOfStringStringAdapter.toJson(writer, value_.link)
    writer.name("media")
    nullableListOfPoiMediaAdapter.toJson(writer, value_.media)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ArticleDetail").append(')') }
}
