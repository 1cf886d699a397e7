/*
 * Converts SocialMediaProvider to and from a JSON object with the keys id and i18nName. Both
 * fields are nullable, so fromJson throws for neither a missing nor a null key. Absent keys simply
 * leave their fields null, and unknown keys are skipped. toJson always writes both keys, passing
 * null values to the nullable adapters.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SocialMediaProviderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialMediaProvider>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("id", "i18nName")

  @JvmField
  val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * This adapter is requested for a parameterized Map<String, String> type so that Moshi resolves
   * one for the map. The Kotlin property is name, while the JSON key is i18nName.
   */
  @JvmField
  val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "name")

  override fun fromJson(reader: JsonReader): SocialMediaProvider {
    reader.beginObject()
    var id: String? = null
    var name: Map<String, String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SocialMediaProvider(
        id = id,
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: SocialMediaProvider?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    // The JSON key i18nName differs from the property name; fromJson depends on the same spelling
    // appearing in options.
    writer.name("i18nName")
    nullableMapOfStringStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SocialMediaProvider").append(')')
     }
}
