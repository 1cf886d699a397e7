/*
 * Converts AcceptedTos to and from a JSON object with the keys id, type, acceptedLicences and
 * timestamp. fromJson accepts keys in any order, skips unknown keys and clears one mask bit for
 * each key it reads. All four keys have bits here. When all four appear, it calls the constructor
 * directly; otherwise it uses a reflective defaults constructor, cached in constructorRef, so
 * omitted keys take their defaults. toJson writes the four keys in a fixed order.
 */
package de.renmeno.mobile.core.content.tos

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AcceptedTosJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AcceptedTos>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
      "acceptedLicences", "timestamp")

  /**
   * Nullable, so a JSON null for id is accepted. The property docId is read from the JSON key
   * "id".
   */
  private val docIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "docId")

  /**
   * Kept apart from docIdAdapter because of its non-null type, which lets fromJson reject null.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The parameterized type keeps String as the element type of the list.
   */
  private val acceptedLicencesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "acceptedLicences")

  /**
   * javaObjectType gives a boxed Long, so null is allowed.
   */
  private val timestampAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timestamp")

  @Volatile
  private var constructorRef: Constructor<AcceptedTos>? = null

  override fun fromJson(reader: JsonReader): AcceptedTos {
    var docId: String? = null
    var type: String? = null
    var acceptedLicences: List<String>? = null
    var timestamp: Long? = null
    // With only id and type present, the mask is -1 & ~1 & ~2 = -4, not -16. The reflective path
    // then fills acceptedLicences and timestamp with their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null still clears the bit, so null is passed on as read.
          docId = docIdAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          // A JSON null for type throws here; it does not fall back to USER_ACCEPTED_TOS_TYPE.
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          acceptedLicences = acceptedLicencesAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("acceptedLicences", "acceptedLicences", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          timestamp = timestampAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
      }
    }
    reader.endObject()
    // -16 means all four bits are cleared. The !! operators cannot fail, because bits 1 and 2 are
    // cleared only after non-null assignments.
    return if (mask == -16) {
      // All parameters are there, use the invoke method
      AcceptedTos(
          docId = docId,
          type = type!!,
          acceptedLicences = acceptedLicences!!,
          timestamp = timestamp
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AcceptedTos> = this.constructorRef ?:
          AcceptedTos::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The order of the argument types in the lookup must match this argument order. Null values
      // in slots whose bits are still set are replaced by their defaults.
      localConstructor.newInstance(
          docId,
          type,
          acceptedLicences,
          timestamp,
          mask,
          /*DefaultConstructorMarker*/ null
      )
    }
  }

  /**
   * A null value is rejected, so nullable use needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AcceptedTos?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    docIdAdapter.toJson(writer, value_.docId)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("acceptedLicences")
    acceptedLicencesAdapter.toJson(writer, value_.acceptedLicences)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }

  /**
   * The 33 is only a capacity hint for the builder.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AcceptedTos").append(')') }
}
