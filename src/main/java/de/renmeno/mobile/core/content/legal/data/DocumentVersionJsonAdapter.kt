/*
 * Reads and writes DocumentVersion as a JSON object with a single number key, using a String
 * adapter obtained from Moshi. A bit mask tracks whether number was present, so an absent key
 * falls back to the class default through a constructor found by reflection.
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentVersionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentVersion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("number")

  private val numberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  @Volatile
  private var cachedConstructor: Constructor<DocumentVersion>? = null

  override fun fromJson(reader: JsonReader): DocumentVersion {
    var number: String? = null
    reader.beginObject()
    // Bit 0 stays set while number is missing; 0xFFFFFFFE below means it was read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null is an error, not a request for the default value.
          number = numberAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("number", "number", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      DocumentVersion(
        number = number!!
      )
    } else {
      // For example, {} leaves mask0 at -1, so this constructor receives null with bit 0 set and
      // substitutes "0.0".
      val localConstructor: Constructor<DocumentVersion>? = cachedConstructor
          ?: DocumentVersion::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      localConstructor!!.newInstance(
          number,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DocumentVersion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    numberAdapter.toJson(writer, value_.number)
    writer.endObject()
  }

  /**
   * Capacity 37 is exactly the length of "GeneratedJsonAdapter(DocumentVersion)".
   */
  override fun toString(): String = buildString(37) {
    this.append("GeneratedJsonAdapter(").append("DocumentVersion")
        .append(')')
  }
}
