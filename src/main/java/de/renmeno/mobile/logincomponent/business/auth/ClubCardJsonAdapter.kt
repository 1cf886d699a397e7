/*
 * Reads and writes ClubCard as a JSON object with the keys Art and GueltigVon. fromJson records
 * which of the two keys appeared in a bit mask. It builds the card directly when both did, or
 * through the defaults-aware constructor otherwise. Unlike validSince, type is non-null, so a null
 * Art is rejected.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClubCardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClubCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Art", "GueltigVon")

  /**
   * Non-null Int adapter, because type has no null state to fall back on.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "validSince")

  @Volatile
  private var constructorRef: Constructor<ClubCard>? = null

  override fun fromJson(reader: JsonReader): ClubCard {
    // Boxed so that a null read can be detected; the initial 0 matches the declared default.
    var type: Int? = 0
    var validSince: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for Art fails parsing instead of falling back to 0.
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Art", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          validSince = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffc.toInt()) {
      ClubCard(
          type = type!!,
          validSince = validSince
      )
    } else {
      // The primitive Int parameter type matches the constructor's int slot; newInstance unboxes
      // the type argument.
      val localConstructor: Constructor<ClubCard> = this.constructorRef ?:
          ClubCard::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          type,
          validSince,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClubCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Art")
    intAdapter.toJson(writer, value_.type)
    writer.name("GueltigVon")
    stringAdapter.toJson(writer, value_.validSince)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ClubCard").append(')') }
}
