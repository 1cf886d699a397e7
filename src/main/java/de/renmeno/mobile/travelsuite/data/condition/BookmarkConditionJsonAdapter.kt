/*
 * Converts BookmarkCondition to and from a JSON object with the int keys poisBookmarked and
 * bookmarkListsCreated. One int adapter from the given Moshi instance serves both fields. Reading
 * accepts any key order and skips unknown keys, but fails on a null value or a missing key.
 * Writing emits both keys in a fixed order and refuses a null condition.
 */
package de.renmeno.mobile.travelsuite.data.condition

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookmarkConditionJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkCondition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("poisBookmarked",
      "bookmarkListsCreated")

  /**
   * Requested under the first field's name, but also reused for bookmarkListsCreated, since both
   * fields are plain Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      setOf(), "poisBookmarked")

  override fun fromJson(reader: JsonReader): BookmarkCondition {
    reader.beginObject()
    var poisBookmarked: Int? = null
    var bookmarkListsCreated: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> poisBookmarked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poisBookmarked",
            "poisBookmarked", reader)
        // A repeated key replaces the earlier value, so the last occurrence wins.
        1 -> bookmarkListsCreated = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "bookmarkListsCreated", "bookmarkListsCreated", reader)
      }
    }
    reader.endObject()
    // Presence is checked only after endObject, so {"poisBookmarked": 2} fails here with a
    // missing-property error for bookmarkListsCreated.
    return BookmarkCondition(
        poisBookmarked = poisBookmarked ?: throw Util.missingProperty("poisBookmarked", "poisBookmarked",
            reader),
        bookmarkListsCreated = bookmarkListsCreated ?: throw Util.missingProperty("bookmarkListsCreated",
            "bookmarkListsCreated", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookmarkCondition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("poisBookmarked")
    intAdapter.toJson(writer, value_.poisBookmarked)
    writer.name("bookmarkListsCreated")
    intAdapter.toJson(writer, value_.bookmarkListsCreated)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookmarkCondition)"
}
