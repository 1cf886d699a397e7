/*
 * Converts a Changelog to and from a JSON object with the fields version and changelog, handing
 * each field to a Moshi adapter built once in the constructor. Reading accepts the keys in any
 * order and ignores unknown ones. Writing always emits both fields, version first.
 */
package de.renmeno.mobile.travelsuite.util.changelog.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChangelogJsonAdapter(moshi: Moshi) : JsonAdapter<Changelog>() {
  private val options = JsonReader.Options.of("version", "changelog")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")
  private val listOfChangeAdapter = moshi.adapter<MutableList<Change>>(Types.newParameterizedType(List::class.java, Change::class.java), emptySet(), "changelog")

  override fun fromJson(reader: JsonReader): Changelog {
    var version: Int? = null
    var changelog: MutableList<Change>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the key in options, so 0 means version, 1 means
      // changelog and -1 means any other key, whose name and value are then skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
        1 -> changelog = listOfChangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changelog", "changelog", reader)
      }
    }
    reader.endObject()
    // A key given as JSON null already failed inside the loop, and a key that is absent fails
    // here, so both fields are required.
    return Changelog(version = version ?: throw Util.missingProperty("version", "version", reader), changelog = changelog ?: throw Util.missingProperty("changelog", "changelog", reader))
  }

  override fun toJson(writer: JsonWriter, value_: Changelog?) {
    // A null value is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("changelog")
    listOfChangeAdapter.toJson(writer, value_.changelog)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Changelog)"
}
