/*
 * Reads and writes ArticleId JSON with Moshi, mapping the key _entityType to the entityType
 * property. Keys may arrive in any order, and unknown keys are skipped. Both fields are required:
 * a JSON null throws while reading, and a missing key throws when the object is built.
 */
package de.renmeno.mobile.travelsuite.data.baseArticle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleIdJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleId>() {
  /**
   * Index 0 is "id" and 1 is "_entityType", matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "_entityType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityType")

  public override fun fromJson(reader: JsonReader): ArticleId {
    var id: Int? = null
    var entityType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
            "_entityType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":5} reaches here with entityType still null and throws a missing-property
    // error naming _entityType.
    return ArticleId(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "_entityType", reader)
    )
  }

  /**
   * Writes both keys with id first and rejects a null value instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ArticleId?) {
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

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ArticleId").append(')') }
}
