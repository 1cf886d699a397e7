/*
 * Reads and writes SocialMediaInfo as a JSON object with the keys id, identification and provider.
 * fromJson walks the object once, matches each key against options by index, and collects the
 * values in local nullable variables. It then builds the object and throws if id or provider never
 * appeared. toJson writes all three keys in a fixed order and hands provider to the adapter Moshi
 * supplies for SocialMediaProvider.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SocialMediaInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialMediaInfo>() {
  /**
   * The index order here must match the 0, 1 and 2 branches in fromJson; reordering the names
   * without the branches would put values into the wrong fields.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("id", "identification",
      "provider")

  @JvmField
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @JvmField
  val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "identification")

  @JvmField
  val socialMediaProviderAdapter: JsonAdapter<SocialMediaProvider> =
      moshi.adapter(SocialMediaProvider::class.java, emptySet(), "socialMediaProvider")

  override fun fromJson(reader: JsonReader): SocialMediaInfo {
    reader.beginObject()
    var id: String? = null
    var identification: String? = null
    var socialMediaProvider: SocialMediaProvider? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id throws here, while an absent id is only caught after the
        // loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> identification = nullableStringAdapter.fromJson(reader)
        2 -> socialMediaProvider = socialMediaProviderAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("socialMediaProvider", "provider", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys leave their variable null; identification may stay null, and the other two throw
    // missingProperty.
    return SocialMediaInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        identification = identification,
        socialMediaProvider = socialMediaProvider ?: throw Util.missingProperty("socialMediaProvider",
            "provider", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SocialMediaInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("identification")
    nullableStringAdapter.toJson(writer, value_.identification)
    writer.name("provider")
    socialMediaProviderAdapter.toJson(writer, value_.socialMediaProvider)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SocialMediaInfo").append(')')
     }
}
