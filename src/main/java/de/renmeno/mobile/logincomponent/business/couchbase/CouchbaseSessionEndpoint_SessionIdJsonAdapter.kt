/*
 * Reads and writes SessionId as a JSON object whose keys differ from the property names. Reading
 * tracks which keys were seen in a bit mask. When all four were seen, it calls the primary
 * constructor. Otherwise it calls the defaults-aware constructor, which takes that mask, so unseen
 * properties get their declared defaults. Writing always emits all four keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.couchbase

import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint.SessionId
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.LocalDateTime

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class CouchbaseSessionEndpoint_SessionIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionId>() {
  /**
   * The order of these names fixes the indexes that selectName returns in fromJson: 0 for Id up to
   * 3 for OwnerId, and -1 for any other name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("Id", "Cookie", "Expiration", "OwnerId")

  /**
   * One String adapter is shared by all three string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sessionId")

  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "expires")

  /**
   * The constructor is looked up once and cached; volatile lets other threads see it. A race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SessionId>? = null

  override fun fromJson(reader: JsonReader): SessionId {
    var sessionId: String? = null
    var cookieName: String? = null
    var expires: LocalDateTime? = null
    var ownerId: String? = null
    // Starts with all bits set. Each key read clears its own bit, so a set bit means that
    // parameter should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sessionId = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1.inv())
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cookieName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and ((1 shl 1).inv())
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          expires = nullableLocalDateTimeAdapter.fromJson(reader)
          // $mask = $mask and ((1 shl 2).inv())
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          ownerId = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and ((1 shl 3).inv())
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only Id and Cookie gives -1 and ~1 and ~2 = 0xfffffffc, not 0xfffffff0.
    // This takes the else branch, where bits 2 and 3 default expires and ownerId to null.
    return if (mask0 == 0xfffffff0.toInt()) {
      // Every property was read, so the primary constructor can be called directly.
      SessionId(
          sessionId = sessionId,
          cookieName = cookieName,
          expires = expires,
          ownerId = ownerId
      )
    } else {
      // Arguments are the four values, then the mask, then the marker, which is passed as null.
      val localConstructor: Constructor<SessionId> = this.constructorRef ?:
          SessionId::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          LocalDateTime::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          sessionId,
          cookieName,
          expires,
          ownerId,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SessionId?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    nullableStringAdapter.toJson(writer, value_.sessionId)
    writer.name("Cookie")
    nullableStringAdapter.toJson(writer, value_.cookieName)
    writer.name("Expiration")
    nullableLocalDateTimeAdapter.toJson(writer, value_.expires)
    writer.name("OwnerId")
    nullableStringAdapter.toJson(writer, value_.ownerId)
    writer.endObject()
  }

  /**
   * 56 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("CouchbaseSessionEndpoint.SessionId").append(')') }
}
