/*
 * Converts HiddenPageInfo to and from JSON with Moshi. fromJson collects the three keys by their
 * index in the options table and builds the object once the whole JSON object is read. A non-null
 * adapter handles id, and a nullable one handles title and directContent. The id is required: an
 * explicit null throws at once, and a missing key throws after reading ends. toJson rejects a null
 * value and writes the three names in a fixed order.
 */
package de.renmeno.mobile.firstaidcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HiddenPageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<HiddenPageInfo>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "directContent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val stringAdapter1: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  override fun fromJson(reader: JsonReader): HiddenPageInfo{
    var id: String? = null
    var title: String? = null
    var directContent: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // This fails as soon as id holds JSON null, before the rest of the object is read. For a
        // repeated key, the last value wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter1.fromJson(reader)
        2 -> directContent = stringAdapter1.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HiddenPageInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        directContent = directContent
    )
  }

  /**
   * Title and directContent go through the nullable adapter, so their null values reach the writer
   * unchanged.
   */
  override fun toJson(writer: JsonWriter, value: HiddenPageInfo?){
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter1.toJson(writer, value.title)
    writer.name("directContent")
    stringAdapter1.toJson(writer, value.directContent)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HiddenPageInfo)"
}
