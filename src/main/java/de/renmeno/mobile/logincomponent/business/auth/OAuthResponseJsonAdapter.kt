/*
 * Converts OAuthResponse to and from JSON with Moshi. One long adapter reads expires_in, and one
 * shared string adapter reads the five text fields. fromJson reads the keys into local variables
 * and records in a bit mask which keys appeared. The mask then picks either the plain constructor
 * or the Kotlin defaults constructor, which is found by reflection and cached in constructorRef.
 * toJson writes all six keys in a fixed order and throws on a null value.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [OAuthResponse].
 */
class OAuthResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OAuthResponse>() {

  /**
   * The order here fixes the indices that selectName returns: 0 is expires_in and 5 is
   * error_description, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expires_in", "token_type",
      "refresh_token", "access_token", "error", "error_description")

  private val longAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "expires_in")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "token_type")

  /**
   * Holds the defaults constructor once the first partial object has been read. It is volatile so
   * that other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<OAuthResponse>? = null

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("OAuthResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): OAuthResponse {
    var expires_in: Long? = null
    var token_type: String? = null
    var refresh_token: String? = null
    var access_token: String? = null
    var error: String? = null
    var error_description: String? = null
    // Every bit starts set. Reading a key clears that key's bit (bit 0 for expires_in up to bit
    // 5), even when the value is null. A bit left set marks a parameter that takes its default. A
    // key that appears twice keeps its last value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          expires_in = longAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          token_type = stringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          refresh_token = stringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          access_token = stringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          error = stringAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          error_description = stringAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 for any name not in options. Skipping both the name and its
          // whole value, including nested objects, keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has exactly the low six bits clear, which happens only when all six keys
    // appeared.
    return if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      OAuthResponse(
          expires_in = expires_in,
          token_type = token_type,
          refresh_token = refresh_token,
          access_token = access_token,
          error = error,
          error_description = error_description
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OAuthResponse> = this.constructorRef ?:
          OAuthResponse::class.java.getDeclaredConstructor(Long::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
              also { this.constructorRef = it }
      // The arguments are the six values, then the mask and a null marker. For JSON holding only
      // token_type and access_token, bits 1 and 3 are cleared, so the mask is 0xfffffff5.
      // expires_in, refresh_token, error and error_description then take their defaults.
      localConstructor.newInstance(
          expires_in,
          token_type,
          refresh_token,
          access_token,
          error,
          error_description,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OAuthResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expires_in")
    longAdapter.toJson(writer, value_.expires_in)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.token_type)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refresh_token)
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.access_token)
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.name("error_description")
    stringAdapter.toJson(writer, value_.error_description)
    writer.endObject()
  }
}
