/*
 * Converts LicenseHeaderData to and from a JSON object with the properties name, start and
 * contentLength. Reading matches names against options in any order, skips unknown ones, and
 * throws if a property is null or absent. Writing always emits the three properties in declaration
 * order.
 */
package de.renmeno.mobile.core.licenses.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class LicenseHeaderDataJsonAdapter(moshi: Moshi) : JsonAdapter<LicenseHeaderData>() {

  private val options: JsonReaderOptions = JsonReaderOptions.of("name", "start", "contentLength")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * One Int adapter serves both start and contentLength, since neither carries qualifier
   * annotations.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "start")

  override fun fromJson(reader: JsonReader): LicenseHeaderData {
    var name: String? = null
    var start: Int? = null
    var contentLength: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"name":"A","start":12,"contentLength":300} the names select 0, 1 and 2 in turn. A
      // later duplicate of any name replaces the earlier value.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name",
            reader)
        1 -> start = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("start", "start",
            reader)
        2 -> contentLength = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
            "contentLength", "contentLength", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing properties are checked in argument order, so a document lacking both name and start
    // fails on name.
    return LicenseHeaderData(name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
        start = start ?: throw JsonUtil.missingProperty("start", "start", reader), contentLength =
        contentLength ?: throw JsonUtil.missingProperty("contentLength", "contentLength", reader))
  }

  override fun toJson(writer: JsonWriter, value: LicenseHeaderData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("start")
    intAdapter.toJson(writer, value.start)
    writer.name("contentLength")
    intAdapter.toJson(writer, value.contentLength)
    writer.endObject()
  }

  /**
   * The capacity 39 is exactly the length of GeneratedJsonAdapter(LicenseHeaderData).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LicenseHeaderData").append(')') }
}
