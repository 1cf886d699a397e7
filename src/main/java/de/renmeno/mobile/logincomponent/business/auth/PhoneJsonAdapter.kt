/*
 * Converts Phone to and from JSON with Moshi, using one string adapter for all four fields.
 * fromJson tracks which keys appeared in a bit mask. It builds the object directly when all four
 * keys are present; otherwise it uses the reflective defaults constructor, which is looked up once
 * and cached. toJson writes the four keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [Phone].
 */
class PhoneJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Phone>() {

  /**
   * These are the capitalized JSON names, not the property names. Indices 0 to 3 map to country,
   * prefix, suffix and extension in that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Country", "Prefix", "Suffix",
      "Extension")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "country")

  @Volatile
  private var constructorRef: Constructor<Phone>? = null

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Phone").append(')')
  }

  override fun fromJson(reader: JsonReader): Phone {
    var country: String? = null
    var prefix: String? = null
    var suffix: String? = null
    var extension: String? = null
    // All bits start set. Keys 0 to 3 clear bits 0 to 3 when they are read, whatever the value, so
    // a bit still set marks a parameter left to its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          country = stringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          prefix = stringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          suffix = stringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          extension = stringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared, so every key was present.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Phone(
          country = country,
          prefix = prefix,
          suffix = suffix,
          extension = extension
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Phone> = this.constructorRef ?:
          Phone::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, {"Prefix":"x"} clears only bit 1, giving a mask of 0xfffffffd. Country,
      // suffix and extension then fall back to their defaults.
      localConstructor.newInstance(
          country,
          prefix,
          suffix,
          extension,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Phone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("Prefix")
    stringAdapter.toJson(writer, value_.prefix)
    writer.name("Suffix")
    stringAdapter.toJson(writer, value_.suffix)
    writer.name("Extension")
    stringAdapter.toJson(writer, value_.extension)
    writer.endObject()
  }
}
