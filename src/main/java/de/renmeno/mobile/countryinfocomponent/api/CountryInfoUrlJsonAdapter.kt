/*
 * Converts CountryInfoUrl to and from JSON. One nullable string adapter serves both text and url,
 * and one nullable boolean adapter serves both flags. Every field is optional, so fromJson needs
 * no mask and calls the constructor directly. toJson writes the four keys in declaration order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryInfoUrlJsonAdapter(moshi: Moshi) : JsonAdapter<CountryInfoUrl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "url", "isEmail",
      "isAdacLink")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isEmail")

  override fun fromJson(reader: JsonReader): CountryInfoUrl {
    var text: String? = null
    var url: String? = null
    var isEmail: Boolean? = null
    var isAdacLink: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Options indices follow the key order, so 2 is isEmail and 3 is isAdacLink. Unknown keys
      // are skipped, and a repeated key keeps the last value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> text = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> isEmail = nullableBooleanAdapter.fromJson(reader)
        3 -> isAdacLink = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A key that never appeared and a key that held JSON null both leave that field null, and the
    // two cases cannot be told apart afterwards.
    return CountryInfoUrl(
        text = text,
        url = url,
        isEmail = isEmail,
        isAdacLink = isAdacLink
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryInfoUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("isEmail")
    nullableBooleanAdapter.toJson(writer, value_.isEmail)
    writer.name("isAdacLink")
    nullableBooleanAdapter.toJson(writer, value_.isAdacLink)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CountryInfoUrl").append(')') }
}
